/*
 * Bundles four summary totals: business count, monthly bookings, monthly revenue and pending
 * inquiries.
 */
package com.renterex.booking.data.model

data class QuickStatsData(
    val businessCount: Int,
    val monthlyBookings: Int,
    val monthlyRevenue: Double,
    val pendingInquiries: Int
)
