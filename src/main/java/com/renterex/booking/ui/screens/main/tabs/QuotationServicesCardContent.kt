/*
 * Renders a booking's services as a two-column table for a card whose content lambda is a
 * ColumnScope receiver. A blue header row comes first, then one white row per service from
 * getServiceBreakdown, each followed by a thin divider; the booking is read from shared mutable
 * state on every composition.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.renterex.booking.data.api.Booking
import com.renterex.booking.ui.theme.DSBlue

/**
 * Card content listing the booking's services with their prices under a blue header row.
 */
internal class QuotationServicesCardContent(
    private val bookingDelegate: MutableState<Booking?>
) : @Composable (ColumnScope) -> Unit {

    /**
     * Implementing the composable function type lets an instance be passed wherever a card expects
     * a ColumnScope content lambda.
     */
    @Composable
    override fun invoke(cardScope: ColumnScope) {
        // Reading bookingDelegate.value inside this composition makes Compose recompose the table
        // whenever that state is replaced.
        Column {
            // Header Section
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(DSBlue)
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The header and every service row use the same 2f and 1f weights, so the label
                // column takes two thirds of the width and the amount column one third, and the
                // two columns line up.
                Text(
                    "SERVICES & PRICING",
                    modifier = Modifier.weight(2f),
                    style = MaterialTheme.typography.labelMedium.copy(
                        color = Color.White,
                        fontWeight = FontWeight.Bold
                    )
                )
                Text(
                    "AMOUNT",
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelMedium.copy(
                        color = Color.White,
                        fontWeight = FontWeight.Bold
                    )
                )
            }

            // Service rows
            val services = getServiceBreakdown(bookingDelegate.value!!)
            // The booking state must hold a non-null Booking before this runs, or the !! above
            // throws; each breakdown entry destructures into a service label and a price string.
            services.forEach { (service, price) ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        service,
                        modifier = Modifier.weight(2f),
                        color = Color.Black,
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium)
                    )
                    // Unlike the label, no color is set here, so the price takes the color from
                    // the style and surrounding theme.
                    Text(
                        price,
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium)
                    )
                }
                // The divider follows every row, including the last.
                HorizontalDivider(thickness = 0.5.dp, color = Color.Gray.copy(alpha = 0.3f))
            }
        }
    }
}
