package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class AddInquiryScreenAddInquiryScreenClosure4x2x4x1x4x1(
    private val notes: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        notes.value = it
    }
}
