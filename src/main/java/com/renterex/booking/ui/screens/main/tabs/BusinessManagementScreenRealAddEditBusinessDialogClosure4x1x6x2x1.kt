package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class BusinessManagementScreenRealAddEditBusinessDialogClosure4x1x6x2x1(
    private val emailDelegate: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        emailDelegate.value = it
    }
}
