package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class BusinessDeleteClick(
    private val showDeleteDialogDelegate: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        showDeleteDialogDelegate.value = true
    }
}
