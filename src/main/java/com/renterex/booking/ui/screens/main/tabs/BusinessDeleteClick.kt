/*
 * Callable that opens the delete dialog by setting the shared visibility flag to true.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class BusinessDeleteClick(
    private val showDeleteDialog: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        showDeleteDialog.value = true
    }
}
