package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class BusinessManagementScreenRealBusinessCardClosure1x1x2x1x1(
    private val showDeleteDialogDelegate: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        showDeleteDialogDelegate.value = true
    }
}
