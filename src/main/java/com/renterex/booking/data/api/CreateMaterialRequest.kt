package com.renterex.booking.data.api

/**
 * Request body for creating a new material.
 */
data class CreateMaterialRequest(
    val business_id: String,
    val material_name: String,
    val unit: String,
    val unit_price: Double,
    val description: String?
)
