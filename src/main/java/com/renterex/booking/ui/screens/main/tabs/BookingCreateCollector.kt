/*
 * Turns each booking-creation result into screen state: either outcome clears loading, fills one
 * message and blanks the other, and a success then passes the new booking's id to navigation.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState
import com.renterex.booking.data.api.Booking
import kotlinx.coroutines.flow.FlowCollector

internal class BookingCreateCollector(
    val onNavigateToDetails: (String) -> Unit,
    val isLoading: MutableState<Boolean>,
    val successMessage: MutableState<String>,
    val errorMessage: MutableState<String>
) : FlowCollector<Result<Booking>> {
    override suspend fun emit(value: Result<Booking>) {
        value.onSuccess { booking ->
            isLoading.value = false
            successMessage.value = "Booking created successfully!"
            errorMessage.value = ""
            onNavigateToDetails(booking.id)
        }.onFailure { error ->
            isLoading.value = false
            // A null exception message falls back to fixed text, so a failure never leaves the
            // error blank.
            errorMessage.value = error.message ?: "Failed to create booking"
            successMessage.value = ""
        }
    }
}
