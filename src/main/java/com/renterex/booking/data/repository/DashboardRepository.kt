/*
 * Fetches dashboard quick stats with a bearer token and exposes them as a flow of Result, turning
 * HTTP errors, unsuccessful bodies and exceptions other than cancellation into failures.
 */
package com.renterex.booking.data.repository

import com.renterex.booking.data.api.UserApiService
import com.renterex.booking.data.model.DashboardStats
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Singleton
class DashboardRepository @Inject constructor(
    private val userApiService: UserApiService
) {
    
    /**
     * Nothing is requested until the returned flow is collected, and each collection repeats the
     * call.
     */
    suspend fun getDashboardStats(token: String): Flow<Result<DashboardStats>> {
        return flow {
            try {
                // The Bearer prefix is added here, so callers pass the bare token.
                val response = userApiService.getQuickStats("Bearer $token")
                if (response.isSuccessful) {
                    val statsResponse = response.body()
                    // A null body fails this check and yields the default failure message.
                    if (statsResponse?.success == true && statsResponse.data != null) {
                        emit(Result.success(statsResponse.data))
                    } else {
                        emit(Result.failure(Exception(statsResponse?.error ?: "Failed to load dashboard stats")))
                    }
                } else {
                    emit(Result.failure(Exception("Network error: ${response.code()}")))
                }
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e // a collector that stops early (first()) must not be sent a failure
                emit(Result.failure(e))
            }
        }
    }
}
