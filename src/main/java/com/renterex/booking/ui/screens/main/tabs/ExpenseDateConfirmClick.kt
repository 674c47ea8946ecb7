package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState

// Confirms the date picker: stores the picked date (if any) formatted, then closes the picker
@OptIn(ExperimentalMaterial3Api::class)
internal class ExpenseDateConfirmClick(private val datePickerState: DatePickerState, private val date: MutableState<String>, private val showDatePicker: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        val selectedDateMillis = datePickerState.selectedDateMillis
        // With no day picked, the old date text is kept but the picker still closes.
        if (selectedDateMillis != null) {
            // The picker reports the selected day as UTC midnight
            val selectedDate = java.time.Instant.ofEpochMilli(selectedDateMillis).atZone(java.time.ZoneOffset.UTC).toLocalDate()
            // Uses the dialog's own pattern, so LocalDate.parse on save reads this text back.
            date.value = selectedDate.format(java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy"))
        }
        showDatePicker.value = false
    }
}
