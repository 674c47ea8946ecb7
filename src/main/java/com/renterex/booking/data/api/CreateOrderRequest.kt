package com.renterex.booking.data.api

/**
 * Request body for creating an order for a plan.
 */
data class CreateOrderRequest(
    val plan_id: String,
    val full_name: String,
    val email: String,
    val phone: String,
    val business_name: String
)
