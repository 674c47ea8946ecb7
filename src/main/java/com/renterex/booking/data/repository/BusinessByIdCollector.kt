package com.renterex.booking.data.repository

import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.api.Business
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body for looking up a single business: fetches all businesses and picks the one with the given ID.
 */
internal class BusinessByIdCollector(
    private val businessId: String,
    private val repository: BusinessRepository
) : suspend (FlowCollector<Result<Business?>>) -> Unit {

    /**
     * The whole business list is fetched and searched locally by id, so the cost grows with the
     * number of businesses.
     */
    override suspend fun invoke(collector: FlowCollector<Result<Business?>>) {
        try {
            println("DEBUG: BusinessRepository - Getting business by ID: $businessId")
            
            val response = ApiClient.apiService.getBusinesses(repository.getAuthHeader())
            
            if (response.isSuccessful) {
                val apiResponse = response.body()
                if (apiResponse != null && apiResponse.success && apiResponse.data != null) {
                    // An id that is not in the list emits success(null), not a failure.
                    val business = apiResponse.data.find { it.id == businessId }
                    collector.emit(Result.success(business))
                } else {
                    // A 2xx reply without usable data is also treated as "not found". Only non-2xx
                    // replies and exceptions fail.
                    collector.emit(Result.success(null))
                }
            } else {
                collector.emit(Result.failure(Exception("Network error: ${response.code()}")))
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e // a collector that stops early (first()) must not be sent a failure
            println("DEBUG: BusinessRepository - Exception getting business: ${e.message}")
            collector.emit(Result.failure(e))
        }
    }
}
