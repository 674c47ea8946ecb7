package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class BusinessManagementScreenRealAddEditBusinessDialogClosure4x1x7x1(
    private val descriptionDelegate: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        descriptionDelegate.value = it
    }
}
