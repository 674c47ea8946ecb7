/*
 * One material with a unit price, tied to a user and a business; only description is nullable.
 */
package com.renterex.booking.data.api

data class MaterialItem(
    val id: String,
    val user_id: String,
    val business_id: String,
    val material_name: String,
    val unit: String,
    val unit_price: Double,
    val description: String?,
    val is_active: Boolean,
    val created_at: String,
    val updated_at: String
)
