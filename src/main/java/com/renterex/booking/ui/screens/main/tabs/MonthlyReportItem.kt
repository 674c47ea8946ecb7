/*
 * Feeds a monthly report card in a lazy list from three shared state holders. It reads each value
 * during composition, so a change to any of them recomposes the card.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class MonthlyReportItem(
    private val totalBookingsState: MutableState<Int>,
    private val monthlyRevenueState: MutableState<Double>,
    private val confirmedBookingsState: MutableState<Int>,
    private val showMonthlyReportState: MutableState<Boolean>
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        return MonthlyReportCard(
            totalBookings = totalBookingsState.value,
            monthlyRevenue = monthlyRevenueState.value,
            confirmedBookings = confirmedBookingsState.value,
            onDismiss = remember {
                // MonthlyReportDismiss receives the visibility state. remember keeps one instance
                // across recompositions, so the card always gets the same onDismiss object.
                MonthlyReportDismiss(showMonthlyReportState)
            }
        )
    }
}
