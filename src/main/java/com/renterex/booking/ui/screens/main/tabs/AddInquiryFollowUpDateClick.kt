/*
 * Click handler that only sets the shared follow-up date picker flag to true and never sets it
 * back to false.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class AddInquiryFollowUpDateClick(
    private val showFollowUpDatePicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showFollowUpDatePicker.value = true
    }
}
