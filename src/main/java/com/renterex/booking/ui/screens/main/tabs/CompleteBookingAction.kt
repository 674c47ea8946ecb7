/*
 * Marks one booking as completed when invoked, then reloads the list so the UI state matches the
 * repository. As a Function0, an instance can be passed wherever a no-argument callback is
 * expected; invoke launches in the given scope and returns at once. Only a successful status
 * update triggers getBookings, whose results replace the bookings state, while a failure at either
 * step writes its message, or a fallback text, to errorMessage.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState
import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.api.StatusUpdateResponse
import com.renterex.booking.data.api.UpdateStatusRequest
import com.renterex.booking.data.repository.BookingRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * All values are captured at construction, so the booking id sent is the one given when the action
 * was created.
 */
internal class CompleteBookingAction(
    private val scope: CoroutineScope,
    private val bookingRepository: BookingRepository,
    private val booking: Booking,
    private val bookings: MutableState<List<Booking>>,
    private val errorMessage: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            bookingRepository
                .updateBookingStatus(
                    UpdateStatusRequest(
                        booking.id,
                        "completed",
                    ),
                )
                .collect(object : FlowCollector<Result<StatusUpdateResponse>> {
                    override suspend fun emit(value: Result<StatusUpdateResponse>) {
                        val exception = value.exceptionOrNull()
                        if (exception == null) {
                            // The refresh flow is collected inside emit, so the outer collection
                            // stays suspended until the refresh flow completes.
                            bookingRepository.getBookings()
                                .collect(object : FlowCollector<Result<List<Booking>>> {
                                    override suspend fun emit(refreshResult: Result<List<Booking>>) {
                                        val refreshException = refreshResult.exceptionOrNull()
                                        if (refreshException == null) {
                                            bookings.value = refreshResult.getOrThrow()
                                        } else {
                                            errorMessage.value =
                                                refreshException.message ?: "Failed to refresh bookings"
                                        }
                                    }
                                })
                        } else {
                            errorMessage.value =
                                exception.message ?: "Failed to complete booking"
                        }
                    }
                })
        }
    }
}
