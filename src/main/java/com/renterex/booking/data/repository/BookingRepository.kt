/*
 * Gives the screens one method per booking endpoint of ApiClient.apiService. Most methods hand
 * their call to apiFlow, which runs it only when the flow is collected and emits a single Result
 * holding the data, or a failure with the server's message or the given fallback text.
 * PreferencesManager supplies the token for every call and the user id where an endpoint takes
 * one. getBookingById alone skips the flow and returns a plain ApiResponse.
 */
package com.renterex.booking.data.repository

import android.content.Context
import com.renterex.booking.data.api.AddPaymentRequest
import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.api.CreateBookingRequest
import com.renterex.booking.data.api.PaymentResponse
import com.renterex.booking.data.api.ResendInvoiceRequest
import com.renterex.booking.data.api.ResendInvoiceResponse
import com.renterex.booking.data.api.StatusUpdateResponse
import com.renterex.booking.data.api.UpdateBookingRequest
import com.renterex.booking.data.api.UpdateStatusRequest
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.data.model.ApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class BookingRepository(context: Context) {

    private val preferencesManager = PreferencesManager.getInstance(context)

    /**
     * Called inside each request lambda, so every collection sends the token stored at that moment
     * rather than one read when the flow was built.
     */
    private fun authHeader() = "Bearer ${preferencesManager.getAuthToken()}"

    /**
     * The suspend methods only build cold flows: nothing is sent until a collector starts, and
     * collecting twice sends the request twice.
     */
    suspend fun getBookings(): Flow<Result<List<Booking>>> =
        apiFlow("Failed to load bookings") { ApiClient.apiService.getBookings(authHeader()) }

    suspend fun getBookingDetails(bookingId: String): Flow<Result<Booking>> =
        apiFlow("Failed to load booking") {
            ApiClient.apiService.getBookingDetails(authHeader(), preferencesManager.getUserId(), bookingId)
        }

    /**
     * Exceptions reach the caller here. A 404 with error body {"success":false,"error":"Not
     * found"} has a null parsed body, so success is false and data and error are null. The message
     * is Not found, which failureMessage reads from the error body.
     */
    suspend fun getBookingById(bookingId: String): ApiResponse<Booking?> {
        val response = ApiClient.apiService.getBookingDetails(authHeader(), preferencesManager.getUserId(), bookingId)
        val body = response.body()
        return ApiResponse(body?.success == true, failureMessage(response, ""), body?.data, body?.error)
    }

    suspend fun createBooking(request: CreateBookingRequest): Flow<Result<Booking>> =
        apiFlow("Failed to create booking") { ApiClient.apiService.createBooking(authHeader(), request) }

    suspend fun updateBooking(request: UpdateBookingRequest): Flow<Result<Booking>> =
        apiFlow("Failed to update booking") {
            // The path id is taken from the request, so the path and the body name the same
            // booking.
            ApiClient.apiService.updateBooking(authHeader(), request.booking_id, request)
        }

    /**
     * Its flow body is a BookingDeletionCollector, run afresh on each collection instead of going
     * through apiFlow.
     */
    suspend fun deleteBooking(bookingId: String): Flow<Result<Unit>> =
        flow(BookingDeletionCollector(bookingId))

    suspend fun updateBookingStatus(request: UpdateStatusRequest): Flow<Result<StatusUpdateResponse>> =
        apiFlow("Failed to update status") { ApiClient.apiService.updateBookingStatus(authHeader(), request) }

    suspend fun addPayment(request: AddPaymentRequest): Flow<Result<PaymentResponse>> =
        apiFlow("Failed to add payment") { ApiClient.apiService.addPayment(authHeader(), request) }

    suspend fun resendInvoice(bookingId: String): Flow<Result<ResendInvoiceResponse>> =
        apiFlow("Failed to send invoice") {
            ApiClient.apiService.resendInvoice(authHeader(), ResendInvoiceRequest(bookingId))
        }
}
