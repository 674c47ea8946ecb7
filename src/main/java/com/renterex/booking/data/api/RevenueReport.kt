/*
 * Immutable revenue summary with totals plus per-month and per-business breakdown lists; nothing
 * here checks that net_profit matches the totals.
 */
package com.renterex.booking.data.api

data class RevenueReport(
    val total_bookings: Int,
    val total_amount_received: Double,
    val total_expenses: Double,
    val net_profit: Double,
    val monthly_breakdown: List<MonthlyRevenue>,
    val business_breakdown: List<BusinessRevenue>
)
