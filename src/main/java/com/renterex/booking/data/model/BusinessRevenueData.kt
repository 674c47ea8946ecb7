/*
 * Holds one business's revenue total and booking count together.
 */
package com.renterex.booking.data.model

data class BusinessRevenueData(
    val businessId : String,
    val businessName : String,
    val revenue : Double,
    val bookings : Int
)
