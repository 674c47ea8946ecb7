/*
 * Wraps the business endpoints of ApiClient.apiService in cold flows, so the HTTP call runs only
 * when a caller collects the returned Flow, not when the suspend function is invoked. Every
 * request carries a bearer header that getAuthHeader builds from the token held in the
 * PreferencesManager singleton. Listing turns every failure into a successful empty list, while
 * create and delete turn a non-2xx status, a false success flag or a thrown exception into
 * Result.failure. Update and lookup by id pass the id, the repository itself and any request to
 * separate collector objects, and cancellation is rethrown so a collector that stops early gets no
 * result.
 */
package com.renterex.booking.data.repository

import android.content.Context
import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.api.Business
import com.renterex.booking.data.api.CreateBusinessRequest
import com.renterex.booking.data.local.PreferencesManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Business Repository for managing business-related data operations
 */
class BusinessRepository(context: Context) {

    /**
     * Shared instance from getInstance; the token is read from it on every request rather than
     * cached here, so a token saved after construction is picked up.
     */
    private val preferencesManager = PreferencesManager.getInstance(context)

    /**
     * Internal rather than private, so other code in the same module can build the same header.
     */
    internal fun getAuthHeader(): String {
        val token = preferencesManager.getAuthToken()
        // Logs only whether a token exists, never its value.
        println("DEBUG: Auth token present: ${token != null}")
        return "Bearer $token"
    }

    /**
     * Get businesses from backend API; every failure is reported as an empty list
     */
    suspend fun getBusinesses(): Flow<Result<List<Business>>> = flow {
        // Every outcome here, including a thrown network error, ends in a success, so a caller
        // cannot tell an account with no businesses from a failed call by the Result alone.
        try {
            println("DEBUG: BusinessRepository - Making API call...")
            val response = ApiClient.apiService.getBusinesses(getAuthHeader())
            println("DEBUG: BusinessRepository - Response code: ${response.code()}")

            if (response.isSuccessful) {
                val apiResponse = response.body()
                println("DEBUG: BusinessRepository - Response success: ${apiResponse?.success}")
                println("DEBUG: BusinessRepository - Data size: ${apiResponse?.data?.size}")

                // Both the flag and a non-null list are required; a body with success true but
                // null data takes the else branch and yields an empty list.
                if (apiResponse?.success == true && apiResponse.data != null) {
                    println("DEBUG: BusinessRepository - Got ${apiResponse.data.size} businesses from API")
                    apiResponse.data.forEachIndexed { index, business ->
                        println("DEBUG: Business[$index] - ID: ${business.id}, Name: '${business.business_name}', Type: '${business.business_type}'")
                    }
                    emit(Result.success(apiResponse.data))
                } else {
                    println("DEBUG: BusinessRepository - API error: ${apiResponse?.error}")
                    println("DEBUG: Returning empty list - user should add their own businesses")
                    emit(Result.success(emptyList()))
                }
            } else {
                println("DEBUG: BusinessRepository - Network error: ${response.code()}")
                println("DEBUG: Network error - returning empty list")
                // A non-2xx status, such as 401 or 500, is also reported as a successful empty
                // list.
                emit(Result.success(emptyList()))
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e // a collector that stops early (first()) must not be sent a failure
            println("DEBUG: BusinessRepository - Exception: ${e.message}")
            println("DEBUG: Exception occurred - returning empty list")
            // Cancellation has already been rethrown above, so only other errors reach this emit.
            emit(Result.success(emptyList()))
        }
    }

    /**
     * Get fallback businesses for testing
     */
    private fun getFallbackBusinesses(): List<Business> {
        // Builds two fixed sample records in memory; nothing here contacts the API.
        return listOf(
            Business(
                id = "1",
                user_id = "1",
                business_name = "DS Banquet Hall",
                business_type = "banquet_hall",
                address = "Test Address",
                city = "Mumbai",
                state = "Maharashtra",
                phone = "9876543210",
                email = "test@example.com",
                description = "Test business",
                profile_image = null,
                is_active = true,
                created_at = "2024-10-27"
            ),
            Business(
                id = "2",
                user_id = "1",
                business_name = "DS Lawn",
                business_type = "lawn",
                address = "Test Lawn Address",
                city = "Mumbai",
                state = "Maharashtra",
                phone = "9876543211",
                email = "lawn@example.com",
                description = "Test lawn",
                profile_image = null,
                is_active = true,
                created_at = "2024-10-27"
            )
        )
    }

    /**
     * Create a new business
     */
    suspend fun createBusiness(request: CreateBusinessRequest): Flow<Result<Business>> = flow {
        try {
            val response = ApiClient.apiService.createBusiness(getAuthHeader(), request)

            if (response.isSuccessful) {
                val apiResponse = response.body()
                // As in the list call, success true with null data counts as a failure here.
                if (apiResponse?.success == true && apiResponse.data != null) {
                    emit(Result.success(apiResponse.data))
                } else {
                    // Uses the server's error text when present, otherwise a generic message.
                    emit(Result.failure(Exception(apiResponse?.error ?: "Failed to create business")))
                }
            } else {
                // Carries only the status code; the error body is not read here, unlike in
                // deleteBusiness.
                emit(Result.failure(Exception("Network error: ${response.code()}")))
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e // a collector that stops early (first()) must not be sent a failure
            emit(Result.failure(e))
        }
    }

    /**
     * Update an existing business
     */
    suspend fun updateBusiness(businessId: String, request: CreateBusinessRequest): Flow<Result<Business>> =
        flow(BusinessUpdateCollector(businessId, this, request))

    /**
     * Get business details by ID
     */
    suspend fun getBusinessById(businessId: String): Flow<Result<Business?>> =
        flow(BusinessByIdCollector(businessId, this))

    suspend fun deleteBusiness(businessId: String): Flow<Result<Unit>> = flow {
        try {
            println("DEBUG: BusinessRepository - Deleting business ID: $businessId")
            println("DEBUG: BusinessRepository - Making DELETE request to API")
            val response = ApiClient.apiService.deleteBusiness(getAuthHeader(), businessId)

            println("DEBUG: BusinessRepository - Delete response code: ${response.code()}")
            // For a non-2xx response Retrofit's body() is null, so this logs null and the error
            // details come from errorBody below.
            println("DEBUG: BusinessRepository - Delete response body: ${response.body()}")

            if (response.isSuccessful) {
                val apiResponse = response.body()
                println("DEBUG: BusinessRepository - API Response success: ${apiResponse?.success}")

                // Only the flag is checked; any data in the body is ignored and the flow emits
                // Unit.
                if (apiResponse?.success == true) {
                    println("DEBUG: BusinessRepository - Delete successful")
                    emit(Result.success(Unit))
                } else {
                    println("DEBUG: BusinessRepository - Delete API error: ${apiResponse?.error}")
                    emit(Result.failure(Exception(apiResponse?.error ?: "Failed to delete business")))
                }
            } else {
                // The error body can be read once; it is used only for the log, and the emitted
                // failure carries just the status code.
                val errorBody = response.errorBody()?.string()
                println("DEBUG: BusinessRepository - Delete network error: ${response.code()}, Error: $errorBody")
                emit(Result.failure(Exception("Network error: ${response.code()}")))
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e // a collector that stops early (first()) must not be sent a failure
            println("DEBUG: BusinessRepository - Delete exception: ${e.message}")
            e.printStackTrace()
            // The caught exception itself is passed on, so callers see its type and message.
            emit(Result.failure(e))
        }
    }
}
