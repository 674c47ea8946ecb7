/*
 * Per-month totals of revenue, expenses, profit and booking count.
 */
package com.renterex.booking.data.api

data class MonthlyRevenue(
    val month: String,
    val revenue: Double,
    val expenses: Double,
    val profit: Double,
    val bookings: Int
)
