/*
 * Draws the list header, showing the total and active business counts, and raises the add dialog
 * flag on click.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.renterex.booking.data.api.Business

internal class BusinessHeaderItem(private val businesses: List<Business>, private val showAddBusinessDialog: MutableState<Boolean>) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // Only businesses with is_active true count as active, and an empty list gives 0 for both
        // counts.
        BusinessHeader(
                            onAddClick = remember { { showAddBusinessDialog.value = true } },
                            totalBusinesses = businesses.size,
                            activeBusinesses = businesses.count { it.is_active }
                        )
    }
}
