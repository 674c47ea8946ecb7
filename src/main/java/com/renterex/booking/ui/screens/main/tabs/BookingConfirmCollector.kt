/*
 * Receives the result of a booking status update. On success it collects the repository's bookings
 * flow and replaces the shared list with each good result. On any failure it writes a message into
 * the shared error state.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.api.StatusUpdateResponse
import com.renterex.booking.data.repository.BookingRepository

import kotlinx.coroutines.flow.FlowCollector

class BookingConfirmCollector(
    private val bookingRepository: BookingRepository,
    private val bookings: MutableState<List<Booking>>,
    private val errorMessage: MutableState<String>
) : FlowCollector<Result<StatusUpdateResponse>> {
    override suspend fun emit(result: Result<StatusUpdateResponse>) {
        val error = result.exceptionOrNull()
        if (error == null) {
            // Reload the bookings list once the confirmation went through
            bookingRepository.getBookings().collect { bookingsResult ->
                val refreshError = bookingsResult.exceptionOrNull()
                if (refreshError == null) {
                    // getOrThrow cannot throw here, because refreshError was null.
                    bookings.value = bookingsResult.getOrThrow()
                } else {
                    errorMessage.value = refreshError.message ?: "Failed to refresh bookings"
                }
            }
        } else {
            // A failed confirmation leaves the current bookings list untouched. If the exception
            // carries no message, this fixed text is used instead.
            errorMessage.value = error.message ?: "Failed to confirm booking"
        }
    }
}
