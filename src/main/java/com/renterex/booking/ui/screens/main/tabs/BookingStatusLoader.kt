/*
 * Collects the repository's booking-details flow for one booking id and writes each result into
 * shared Compose state: a success replaces the booking, a failure sets an error message, and both
 * clear the loading flag.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState
import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.repository.BookingRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the booking details and publishes the result into the screen state.
 */
internal class BookingStatusLoader(
    private val bookingRepository: BookingRepository,
    private val bookingId: String,
    private val booking: MutableState<Booking?>,
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends until the flow completes, so each emitted result overwrites the state
        // in turn, and a failure leaves any previously held booking unchanged.
        bookingRepository.getBookingDetails(bookingId).collect { result ->
            result.fold(
                onSuccess = {
                    booking.value = it
                    isLoading.value = false
                },
                onFailure = {
                    errorMessage.value = it.message ?: "Failed to load booking"
                    isLoading.value = false
                }
            )
        }
    }
}
