/*
 * Composable lambda object that renders this month's earnings sentence in the DSBlue colour, with
 * the revenue run through formatAmount after a rupee sign.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.renterex.booking.ui.theme.DSBlue

// Monthly report insight
internal class MonthlyReportInsightContent(
    private val monthlyRevenue: Double,
    private val confirmedBookings: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Both figures are fixed at construction, so showing updated numbers needs a new instance.
        Text(
            "📈 This month you've earned ₹${formatAmount(monthlyRevenue)} from $confirmedBookings confirmed bookings!",
            modifier = Modifier.padding(12.dp),
            color = DSBlue,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
