/*
 * Handles results from a delete request: a success reloads bookings from the repository and
 * replaces the bookings state, and a failure puts the exception message, or a fallback text, into
 * errorMessage. A successful refresh and a failed delete also print a line to standard output.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState
import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.repository.BookingRepository
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteBookingCollector(
    private val bookingRepository: BookingRepository,
    private val bookings: MutableState<List<Booking>>,
    private val errorMessage: MutableState<String>,
) : FlowCollector<Result<Unit>> {
    override suspend fun emit(value: Result<Unit>) {
        val exception = value.exceptionOrNull()
        if (exception == null) {
            // Collecting here suspends this emit until the refresh flow finishes, so whoever
            // collects the delete flow also waits for the reload.
            bookingRepository.getBookings()
                .collect(object : FlowCollector<Result<List<Booking>>> {
                    override suspend fun emit(refreshResult: Result<List<Booking>>) {
                        val refreshException = refreshResult.exceptionOrNull()
                        if (refreshException == null) {
                            bookings.value = refreshResult.getOrThrow()
                            println("DEBUG: Bookings refreshed after deletion")
                        } else {
                            errorMessage.value =
                                refreshException.message ?: "Failed to refresh bookings"
                        }
                    }
                })
        } else {
            errorMessage.value =
                exception.message ?: "Failed to delete booking"
            println("DEBUG: Delete booking failed: ${exception.message}")
        }
    }
}
