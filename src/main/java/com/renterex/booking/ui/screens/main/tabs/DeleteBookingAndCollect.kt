/*
 * Suspends until the delete flow for the booking's id completes, passing each emitted value to a
 * DeleteBookingCollector that holds the repository and the shared states.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.repository.BookingRepository

internal suspend fun deleteBookingAndCollect(
    bookingRepository: BookingRepository,
    booking: Booking,
    bookings: MutableState<List<Booking>>,
    errorMessage: MutableState<String>
) {
    bookingRepository.deleteBooking(booking.id).collect(
        DeleteBookingCollector(
            bookingRepository = bookingRepository,
            bookings = bookings,
            errorMessage = errorMessage
        )
    )
}
