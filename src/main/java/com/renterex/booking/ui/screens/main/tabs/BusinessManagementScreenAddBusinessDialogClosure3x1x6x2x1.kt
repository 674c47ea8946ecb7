package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class BusinessManagementScreenAddBusinessDialogClosure3x1x6x2x1(private val emailState: MutableState<String>) : (String) -> Unit {
    override fun invoke(p1: String) {
        emailState.value = p1
    }
}
