package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class AddInquiryScreenAddInquiryScreenClosure4x2x4x1x3x1(
    private val showFollowUpDatePicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showFollowUpDatePicker.value = true
    }
}
