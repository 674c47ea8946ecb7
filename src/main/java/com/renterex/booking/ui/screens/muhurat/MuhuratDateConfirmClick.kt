package com.renterex.booking.ui.screens.muhurat

import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.MutableState
import java.time.LocalDate

/**
 * The date-picker confirm: converts the picker's selected UTC millis to a [LocalDate] by epoch
 * day; a null selection leaves the current date untouched. Then closes the picker.
 */
internal class MuhuratDateConfirmClick(
    private val datePickerState: DatePickerState,
    private val selectedDate: MutableState<LocalDate?>,
    private val showDatePicker: MutableState<Boolean>,
) : () -> Unit {
    /**
     * There are 86,400,000 ms in a day. For example, 172,800,000 divides to epoch day 2, which is
     * 1970-01-03.
     */
    override fun invoke() {
        datePickerState.selectedDateMillis?.let { millis ->
            selectedDate.value = LocalDate.ofEpochDay(millis / (1000 * 60 * 60 * 24))
        }
        showDatePicker.value = false
    }
}
