/*
 * Confirm action that clears the dialog flag before calling onDelete, so the dialog hides even if
 * onDelete throws.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class BusinessDeleteConfirmClick(
    private val onDelete: () -> Unit,
    private val showDeleteDialog: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        showDeleteDialog.value = false
        onDelete()
    }
}
