/*
 * Updates one business through the API and emits the outcome as a Result, so an instance can serve
 * as a flow body. The repository supplies only the authorization header, while the ID and payload
 * are fixed at construction. Exceptions other than cancellation are emitted as failures instead of
 * propagating.
 */
package com.renterex.booking.data.repository

import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.api.Business
import com.renterex.booking.data.api.CreateBusinessRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body for updating a business and emitting the updated business or the failure.
 */
internal class BusinessUpdateCollector(
    private val businessId: String,
    private val repository: BusinessRepository,
    private val request: CreateBusinessRequest
) : suspend (FlowCollector<Result<Business>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<Business>>) {
        try {
            println("DEBUG: BusinessRepository - Updating business ID: $businessId")
            
            // The header is requested again on every invocation, so each collection of the flow
            // repeats the update call.
            val response = ApiClient.apiService.updateBusiness(repository.getAuthHeader(), businessId, request)
            
            println("DEBUG: BusinessRepository - Update response code: ${response.code()}")
            
            if (response.isSuccessful) {
                val apiResponse = response.body()
                // A 2xx status alone is not enough: for example, a 200 whose body has success
                // false becomes a failure carrying the body's error text, or the default message
                // when that text is null.
                if (apiResponse != null && apiResponse.success && apiResponse.data != null) {
                    collector.emit(Result.success(apiResponse.data))
                } else {
                    println("DEBUG: BusinessRepository - Update API error: ${apiResponse?.error}")
                    collector.emit(Result.failure(Exception(apiResponse?.error ?: "Failed to update business")))
                }
            } else {
                println("DEBUG: BusinessRepository - Update network error: ${response.code()}")
                collector.emit(Result.failure(Exception("Network error: ${response.code()}")))
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e // a collector that stops early (first()) must not be sent a failure
            println("DEBUG: BusinessRepository - Update exception: ${e.message}")
            collector.emit(Result.failure(e))
        }
    }
}
