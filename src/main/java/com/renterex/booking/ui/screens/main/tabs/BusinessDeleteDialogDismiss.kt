/*
 * Dismiss action that hides the delete dialog by clearing its flag, without calling any delete.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class BusinessDeleteDialogDismiss(
    private val showDeleteDialog: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        showDeleteDialog.value = false
    }
}
