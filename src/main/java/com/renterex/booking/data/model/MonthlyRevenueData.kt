/*
 * Holds one month's revenue, expenses, stored profit and booking count.
 */
package com.renterex.booking.data.model

data class MonthlyRevenueData(
    val month: String,
    val revenue: Double,
    val expenses: Double,
    val profit: Double,
    val bookings: Int
)
