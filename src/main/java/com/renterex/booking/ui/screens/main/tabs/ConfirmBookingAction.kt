/*
 * Sends a request to set one booking's status to confirmed when invoked, launching in the given
 * scope and returning at once. Each emitted result goes to a BookingConfirmCollector, which
 * receives the repository and both state holders; how they are updated is decided in that class.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState
import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.api.UpdateStatusRequest
import com.renterex.booking.data.repository.BookingRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ConfirmBookingAction(
    private val scope: CoroutineScope,
    private val bookingRepository: BookingRepository,
    private val booking: Booking,
    private val bookings: MutableState<List<Booking>>,
    private val errorMessage: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            bookingRepository
                .updateBookingStatus(UpdateStatusRequest(booking.id, "confirmed"))
                .collect(BookingConfirmCollector(
                    bookingRepository,
                    bookings,
                    errorMessage,
                ))
        }
    }
    }
