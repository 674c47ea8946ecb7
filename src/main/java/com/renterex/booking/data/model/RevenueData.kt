/*
 * Combines overall revenue totals with per-business and month-keyed breakdowns; netProfit is
 * stored as given, and monthlyBreakdown defaults to empty.
 */
package com.renterex.booking.data.model

data class RevenueData(
    val totalRevenue: Double,
    val totalExpenses: Double,
    val netProfit: Double,
    val totalBookings: Int,
    val businessBreakdown: List<BusinessRevenueData>,
    val monthlyBreakdown: Map<String, MonthlyRevenueData> = emptyMap()
)
