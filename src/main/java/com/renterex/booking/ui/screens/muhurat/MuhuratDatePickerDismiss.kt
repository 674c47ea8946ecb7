package com.renterex.booking.ui.screens.muhurat

import androidx.compose.runtime.MutableState

/** The date-picker dismiss: closes the picker. */
internal class MuhuratDatePickerDismiss(
    private val showDatePicker: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Used for both the outside dismiss and Cancel. Neither touches the selected date.
     */
    override fun invoke() {
        showDatePicker.value = false
    }
}
