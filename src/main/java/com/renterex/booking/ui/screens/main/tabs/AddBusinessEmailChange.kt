package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class AddBusinessEmailChange(private val emailState: MutableState<String>) : (String) -> Unit {
    override fun invoke(p1: String) {
        emailState.value = p1
    }
}
