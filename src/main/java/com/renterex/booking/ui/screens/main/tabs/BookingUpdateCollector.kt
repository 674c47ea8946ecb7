/*
 * Turns each booking-update result into screen state: either outcome clears loading, fills one
 * message and blanks the other, and a success then waits before calling back-navigation.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState
import com.renterex.booking.data.api.Booking
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class BookingUpdateCollector(
    val onNavigateBack: () -> Unit,
    val isLoading: MutableState<Boolean>,
    val successMessage: MutableState<String>,
    val errorMessage: MutableState<String>
) : FlowCollector<Result<Booking>> {
    override suspend fun emit(value: Result<Booking>) {
        value.onSuccess {
            isLoading.value = false
            successMessage.value = "Booking updated successfully!"
            errorMessage.value = ""
            // Brief pause before navigating back
            delay(1500)
            onNavigateBack()
        }.onFailure { error ->
            isLoading.value = false
            errorMessage.value = error.message ?: "Failed to update booking"
            successMessage.value = ""
        }
    }
}
