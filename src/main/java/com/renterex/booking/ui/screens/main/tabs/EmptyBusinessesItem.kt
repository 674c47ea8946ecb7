/*
 * Shows the placeholder for an empty business list. Its add action raises the shared flag for the
 * add dialog, and that callback is remembered without keys.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class EmptyBusinessesItem(private val showAddBusinessDialog: MutableState<Boolean>) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        EmptyBusinessState(onAddClick = remember { { showAddBusinessDialog.value = true } })
    }
}
