/*
 * Reloads the bookings list in the given coroutine scope, updating shared loading, error and list
 * states that the caller also reads. Each call launches its own coroutine, and calls made close
 * together are not merged.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState
import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.repository.BookingRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Loads (or reloads) the bookings list
internal class LoadBookingsAction(
    private val scope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val bookingRepository: BookingRepository,
    private val bookings: MutableState<List<Booking>>
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            isLoading.value = true
            // The old error is cleared before collecting so a stale message does not outlive a new
            // attempt. A failure keeps the previous list and only sets the message.
            errorMessage.value = ""
            bookingRepository.getBookings().collect { result ->
                result.onSuccess { bookings.value = it }
                    .onFailure { errorMessage.value = it.message ?: "Failed to load bookings" }
            }
            // Reached only after the flow completes, so a flow that keeps emitting leaves
            // isLoading true.
            isLoading.value = false
        }
    }
}
