package com.renterex.booking.data.api

// Request to create add-on
data class CreateAddonRequest(
    val business_id: String,
    val service_name: String,
    val service_category: String,
    val pricing_type: String,
    val base_price: Double,
    val min_quantity: Int,
    val max_quantity: Int?,
    val description: String?
)
