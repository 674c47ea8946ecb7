/*
 * Composable lambda object that renders one Text with the analytics insight sentence in the DSGold
 * colour, filling in the two percentages given at construction.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.renterex.booking.ui.theme.DSGold

// Insight text shown inside the analytics card
internal class AnalyticsInsightContent(
    private val inquiryConversion: Int,
    private val bookingConfirmation: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Each Int is inserted verbatim before a percent sign, so 45 shows as 45% and values
        // outside 0 to 100 are not adjusted.
        Text(
            "📊 You're converting $inquiryConversion% of inquiries and confirming $bookingConfirmation% of bookings!",
            modifier = Modifier.padding(12.dp),
            color = DSGold,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
