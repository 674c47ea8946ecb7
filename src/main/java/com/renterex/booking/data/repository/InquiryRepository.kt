/*
 * Gives the screens one method per inquiry endpoint of ApiClient.apiService, reading the token and
 * user id from PreferencesManager when each request runs. Every method except deleteInquiry goes
 * through apiFlow. A collector therefore gets one Result with the inquiry data, or a failure
 * carrying the server's message or the fallback text.
 */
package com.renterex.booking.data.repository

import android.content.Context
import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.api.CreateInquiryRequest
import com.renterex.booking.data.api.Inquiry
import com.renterex.booking.data.api.UpdateInquiryRequest
import com.renterex.booking.data.local.PreferencesManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class InquiryRepository(context: Context) {

    private val preferencesManager = PreferencesManager.getInstance(context)

    private fun authHeader() = "Bearer ${preferencesManager.getAuthToken()}"

    /**
     * businessId and status are passed through as given, nulls included.
     */
    suspend fun getInquiries(businessId: String?, status: String?): Flow<Result<List<Inquiry>>> =
        apiFlow("Failed to load inquiries") {
            ApiClient.apiService.getInquiries(authHeader(), preferencesManager.getUserId(), businessId, status)
        }

    suspend fun createInquiry(request: CreateInquiryRequest): Flow<Result<Inquiry>> =
        apiFlow("Failed to create inquiry") {
            ApiClient.apiService.createInquiry(authHeader(), preferencesManager.getUserId(), request)
        }

    suspend fun updateInquiry(request: UpdateInquiryRequest): Flow<Result<Inquiry>> =
        apiFlow("Failed to update inquiry") {
            // inquiry_id is turned into text for the path, while the whole request is still sent
            // as the body.
            ApiClient.apiService.updateInquiry(
                authHeader(), preferencesManager.getUserId(), request.inquiry_id.toString(), request
            )
        }

    /**
     * apiFlow fails any reply without data, so the delete checks only the HTTP status and the
     * success flag. Cancellation is rethrown, and every other exception becomes a failure.
     */
    suspend fun deleteInquiry(inquiryId: String): Flow<Result<Unit>> = flow {
        try {
            val response = ApiClient.apiService.deleteInquiry(authHeader(), preferencesManager.getUserId(), inquiryId)
            if (response.isSuccessful && response.body()?.success == true) {
                emit(Result.success(Unit))
            } else {
                emit(Result.failure(Exception(failureMessage(response, "Failed to delete inquiry"))))
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e // a collector that stops early (first()) must not be sent a failure
            emit(Result.failure(e))
        }
    }

    /**
     * Sends only the inquiry id and a one-entry map from status to newStatus.
     */
    suspend fun updateInquiryStatusSimple(inquiryId: String, newStatus: String): Flow<Result<Inquiry>> =
        apiFlow("Failed to update status") {
            ApiClient.apiService.updateInquiryStatusSimple(inquiryId, mapOf("status" to newStatus))
        }
}
