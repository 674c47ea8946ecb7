/*
 * Converts the date picker's confirmed selection from epoch milliseconds into a LocalDate and
 * passes that date to the supplied callback.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.material3.DatePickerState
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

internal class AddInquiryDateConfirmClick(
    private val datePickerState: DatePickerState,
    private val onDateSelected: (LocalDate) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // With no date selected the click does nothing, so the callback is never given null.
        datePickerState.selectedDateMillis?.let { millis ->
            val date = Instant.ofEpochMilli(millis)
                .atZone(ZoneOffset.UTC) // the picker reports UTC midnight
                .toLocalDate()
            onDateSelected(date)
        }
    }
}
