package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class EditBusinessPhoneChange(
    private val phoneDelegate: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        phoneDelegate.value = it
    }
}
