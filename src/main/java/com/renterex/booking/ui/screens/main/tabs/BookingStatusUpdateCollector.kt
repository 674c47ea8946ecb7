/*
 * Turns a flow of status-update results into plain callbacks: a success passes the response's
 * booking to onSuccess, a failure passes a message to onError, and each case prints a debug line.
 */
package com.renterex.booking.ui.screens.main.tabs

import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.api.StatusUpdateResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the outcome of a status update to the given callbacks.
 */
internal class BookingStatusUpdateCollector(
    private val onSuccess: (Booking) -> Unit,
    private val onError: (String) -> Unit
) : FlowCollector<Result<StatusUpdateResponse>> {
    override suspend fun emit(value: Result<StatusUpdateResponse>) {
        // A null exception message falls back to a fixed text, so onError never receives null.
        value.fold(
            onSuccess = {
                println("DEBUG: Status updated successfully")
                onSuccess(it.booking)
            },
            onFailure = {
                println("DEBUG: Status update failed: ${it.message}")
                onError(it.message ?: "Failed to update status")
            }
        )
    }
}
