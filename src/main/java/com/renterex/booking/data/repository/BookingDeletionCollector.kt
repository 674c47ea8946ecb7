/*
 * Turns one booking deletion into a Result emitted to a flow collector. The instance is itself a
 * suspend function that calls the delete endpoint for its booking id. A 2xx response still counts
 * as a failure unless its body reports success, and thrown exceptions other than cancellation
 * become failures.
 */
package com.renterex.booking.data.repository

import com.renterex.booking.data.api.ApiClient
import kotlinx.coroutines.flow.FlowCollector

internal class BookingDeletionCollector(
    private val bookingId: String
) : suspend (FlowCollector<Result<Unit>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<Unit>>) {
        try {
            val response = ApiClient.apiService.deleteBookingSimple(bookingId = bookingId)

            if (response.isSuccessful) {
                val apiResponse = response.body()
                // A null body and a success flag that is false or null both take the failure
                // branch, which uses the server's error text when it is present.
                if (apiResponse?.success == true) {
                    collector.emit(Result.success(Unit))
                } else {
                    val errorMsg = apiResponse?.error ?: "Failed to delete booking"
                    collector.emit(Result.failure(Exception(errorMsg)))
                }
            } else {
                // Non-2xx responses are reported by status code alone without reading the body; a
                // 404, for example, becomes "Network error: 404".
                collector.emit(Result.failure(Exception("Network error: ${response.code()}")))
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e // a collector that stops early (first()) must not be sent a failure
            collector.emit(Result.failure(e))
        }
    }
}
