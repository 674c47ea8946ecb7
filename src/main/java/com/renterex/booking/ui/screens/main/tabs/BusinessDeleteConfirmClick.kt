package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class BusinessDeleteConfirmClick(
    private val onDelete: () -> Unit,
    private val showDeleteDialogDelegate: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        showDeleteDialogDelegate.value = false
        onDelete()
    }
}
