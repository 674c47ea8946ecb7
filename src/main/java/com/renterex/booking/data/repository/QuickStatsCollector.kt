package com.renterex.booking.data.repository

import com.renterex.booking.data.model.QuickStatsData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Get Quick Stats Collector
 */
internal class QuickStatsCollector(
    private val repository: UserRepository
) : suspend (FlowCollector<Result<QuickStatsData>>) -> Unit {

    /**
     * Dashboard numbers. A missing token and any exception both emit all-zero stats instead of a
     * failure.
     */
    override suspend fun invoke(collector: FlowCollector<Result<QuickStatsData>>) {
        try {
            val token = repository.getAuthToken()
            // Signed-out users get zeros, and no request is made.
            if (token == null) {
                // Return empty stats if not authenticated
                collector.emit(
                    Result.success(QuickStatsData(0, 0, 0.0, 0))
                )
                return
            }

            // Get dashboard stats from statistics endpoint
            val response = repository.userApiService.getQuickStats("Bearer $token")
            // A non-2xx reply or success false still emits a failure. Only exceptions are
            // downgraded to zeros.
            if (response.isSuccessful && response.body()?.success == true) {
                val dashboardStats = response.body()?.data
                if (dashboardStats != null) {
                    collector.emit(
                        Result.success(repository.convertDashboardStatsToQuickStats(dashboardStats))
                    )
                } else {
                    collector.emit(Result.failure(Exception("Stats data is null")))
                }
            } else {
                val error = response.body()?.error ?: "Failed to get stats"
                collector.emit(Result.failure(Exception(error)))
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e // a collector that stops early (first()) must not be sent a failure
            // On error, return empty stats instead of failing
            collector.emit(
                Result.success(QuickStatsData(0, 0, 0.0, 0))
            )
        }
    }
}
