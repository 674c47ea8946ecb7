/*
 * Wraps dashboard stats with a success flag and an optional error message.
 */
package com.renterex.booking.data.model

data class DashboardStatsResponse(
    val success: Boolean,
    val data: DashboardStats,
    val error: String? = null
)
