/*
 * Builds a revenue report card for a lazy list from shared totals. It works out the average
 * revenue per confirmed booking before composing the card. Dismissing the card clears the shared
 * visibility flag.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class RevenueReportItem(
    private val totalRevenueState: MutableState<Double>,
    private val monthlyRevenueState: MutableState<Double>,
    private val confirmedBookingsState: MutableState<Int>,
    private val showRevenueReportState: MutableState<Boolean>
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // Reading the states here, during composition, makes the card recompose when any of them
        // change.
        val totalRevenue = totalRevenueState.value
        val monthlyRevenue = monthlyRevenueState.value
        val confirmedBookings = confirmedBookingsState.value
        return RevenueReportCard(
            totalRevenue = totalRevenue,
            monthlyRevenue = monthlyRevenue,
            avgPerBooking = if (confirmedBookings > 0) {
                // The check above prevents dividing by zero. Double divided by Int gives a Double.
                // For example, 12000.0 over 4 bookings gives 3000.0, and 0 bookings gives 0.0.
                totalRevenueState.value / confirmedBookings
            } else {
                0.0
            },
            onDismiss = remember {
                {
                    // The lambda is remembered, so the same dismiss callback is reused across
                    // recompositions.
                    showRevenueReportState.value = false
                }
            }
        )
    }
}
