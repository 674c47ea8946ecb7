/*
 * Deletes one staff member through the API and emits one Result describing the outcome. Success
 * needs both an HTTP success and a body whose success flag is true. HTTP errors become "HTTP code:
 * message" failures, and thrown exceptions become "Network error" failures, except cancellation,
 * which is rethrown.
 */
package com.renterex.booking.data.repository

import com.renterex.booking.data.api.ApiClient
import kotlinx.coroutines.flow.FlowCollector

// Flow body of StaffRepository.deleteStaff: deletes a staff member and emits the outcome.
internal class StaffDeletionCollector(
    private val staffId: Int
) : suspend (FlowCollector<Result<String>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<String>>) {
        try {
            println("DEBUG: Deleting staff ID: $staffId")

            val response = ApiClient.apiService.deleteStaffSimple(staffId)

            println("DEBUG: Delete response code: ${response.code()}")

            if (response.isSuccessful) {
                val apiResponse = response.body()

                println("DEBUG: Delete response body: $apiResponse")

                // A null body or a false or missing success flag goes to the failure branch, which
                // uses the body's error text or a default message.
                if (apiResponse?.success == true) {
                    collector.emit(Result.success(apiResponse.message ?: "Staff deleted successfully"))
                } else {
                    collector.emit(Result.failure(Exception(apiResponse?.error ?: "Failed to delete staff")))
                }
            } else {
                // This is read only for the log; the emitted message is built from the status code
                // and reason phrase, for example "HTTP 404: Not Found".
                val errorBodyString = response.errorBody()?.string()
                println("DEBUG: Delete error response: $errorBodyString")

                val errorMessage = "HTTP ${response.code()}: ${response.message()}"
                collector.emit(Result.failure(Exception(errorMessage)))
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e // a collector that stops early (first()) must not be sent a failure
            println("DEBUG: Delete exception: ${e.message}")
            collector.emit(Result.failure(Exception("Network error: ${e.message}")))
        }
    }
}
