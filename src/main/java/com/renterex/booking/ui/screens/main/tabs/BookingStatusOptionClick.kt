/*
 * Handles a click on one status option: when the loaded booking's status differs from the option
 * value, it calls updateBookingStatus with three callbacks and the screen's coroutine scope, and
 * those callbacks drive the shared updating, error and success state.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState
import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.repository.BookingRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Click action of a status option: updates the booking status unless it already has that status.
 */
internal class BookingStatusOptionClick(
    private val option: StatusOption,
    private val bookingRepository: BookingRepository,
    private val bookingId: String,
    private val scope: CoroutineScope,
    private val booking: MutableState<Booking?>,
    private val isUpdating: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val successMessage: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // The booking must already be loaded, because a null value throws here; clicking the
        // current status sends no request and changes no message.
        if (booking.value!!.status != option.value) {
            updateBookingStatus(
                bookingRepository,
                bookingId,
                option.value,
                {
                    // The first callback marks the update as running and clears both messages, so
                    // text from an earlier attempt is removed.
                    isUpdating.value = true
                    errorMessage.value = ""
                    successMessage.value = ""
                },
                { updatedBooking ->
                    booking.value = updatedBooking
                    isUpdating.value = false
                    successMessage.value = "Status updated to ${option.label}"
                },
                { error ->
                    isUpdating.value = false
                    errorMessage.value = error
                },
                scope
            )
        }
    }
}
