package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class EmptyBookingsItem(
    private val onNavigateToAddBooking: () -> Unit,
    private val searchQuery: MutableState<String>,
    private val selectedFilter: MutableState<String>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        sourceInformation(`$composer`, "C293@13457L193:BookingsScreen.kt#pbp6ft")
        if ((`$changed` and 81) == 16 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -232349867, `$changed`, -1, "com.renterex.booking.ui.screens.main.tabs.BookingsScreen.<anonymous>.<anonymous> (BookingsScreen.kt:293)"
                )
            }
            BookingsScreenKt.EmptyBookingsState(
                onNavigateToAddBooking = onNavigateToAddBooking,
                hasFilters = searchQuery.value.length > 0 ||
                        selectedFilter.value != "All",
                `$composer` = `$composer`,
                `$changed` = 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
