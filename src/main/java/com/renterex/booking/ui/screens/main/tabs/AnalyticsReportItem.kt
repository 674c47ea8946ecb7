/*
 * Wraps an analytics card as a lazy-list item. When the list composes it, it reads the current
 * values of four booking and inquiry counters from shared state and passes them to AnalyticsCard.
 * Dismissing the card clears the shared visibility flag.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class AnalyticsReportItem(
    private val totalBookingsState: MutableState<Int>,
    private val confirmedBookingsState: MutableState<Int>,
    private val totalInquiriesState: MutableState<Int>,
    private val convertedInquiriesState: MutableState<Int>,
    private val showAnalyticsState: MutableState<Boolean>
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        return AnalyticsCard(
            totalBookings = totalBookingsState.value,
            confirmedBookings = confirmedBookingsState.value,
            totalInquiries = totalInquiriesState.value,
            convertedInquiries = convertedInquiriesState.value,
            onDismiss = remember {
                {
                    // The lambda is remembered, so the same dismiss callback survives
                    // recomposition. It only flips the shared flag and leaves hiding the card to
                    // whatever reads that flag.
                    showAnalyticsState.value = false
                }
            }
        )
    }
}
