/*
 * Pairs a business's id and name with its revenue and booking count.
 */
package com.renterex.booking.data.api

data class BusinessRevenue(
    val business_id: String,
    val business_name: String,
    val revenue: Double,
    val bookings: Int
)
