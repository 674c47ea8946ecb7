package com.renterex.booking.data.api

/**
 * Order API Requests
 */
data class UpdateOrderStatusRequest(
    val order_id: String,
    val payment_status: String
)
