/*
 * Shows a green line of insight text with the average revenue per confirmed booking, formatted by
 * formatAmount and prefixed with a rupee sign.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renterex.booking.ui.theme.DSGreen

internal class RevenueReportInsightContent(
    private val avgPerBooking: Double
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The average is fixed when the object is built, so showing a different amount needs a new
        // instance.
        Text(
            text = "💰 Your business is generating an average of ₹${formatAmount(avgPerBooking)} per confirmed booking!",
            modifier = Modifier.padding(12.dp),
            color = DSGreen,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
