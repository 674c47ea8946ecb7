/*
 * Carries dashboard counts and revenue totals, with snake_case JSON keys mapped through
 * @SerializedName.
 */
package com.renterex.booking.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to zero, so callers may omit any.
 */
data class DashboardStats(
    @SerializedName("businesses_count") val businessesCount: Int = 0,
    @SerializedName("month_inquiries") val monthInquiries: Int = 0,
    @SerializedName("total_revenue") val totalRevenue: Double = 0.0,
    @SerializedName("total_inquiries") val totalInquiries: Int = 0
)
