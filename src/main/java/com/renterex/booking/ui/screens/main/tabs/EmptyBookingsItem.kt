/*
 * Lazy-list item that renders EmptyBookingsState and tells it whether a search or filter is
 * active.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class EmptyBookingsItem(
    private val onNavigateToAddBooking: () -> Unit,
    private val searchQuery: MutableState<String>,
    private val selectedFilter: MutableState<String>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // For example, an empty query with the filter "All" gives false, while the query "a" gives
        // true.
        EmptyBookingsState(
            onNavigateToAddBooking = onNavigateToAddBooking,
            hasFilters = searchQuery.value.length > 0 ||
                    selectedFilter.value != "All"
        )
    }
}
