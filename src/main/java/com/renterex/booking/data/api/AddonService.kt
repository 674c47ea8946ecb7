/*
 * Add-on service record from the server, with property names that match its JSON keys directly;
 * the maximum quantity and description may be absent.
 */
package com.renterex.booking.data.api

data class AddonService(
    val id: String,
    val user_id: String,
    val business_id: String,
    val service_name: String,
    val service_category: String,
    val pricing_type: String,
    val base_price: Double,
    val min_quantity: Int,
    val max_quantity: Int?,
    val description: String?,
    val is_active: Boolean,
    val created_at: String,
    val updated_at: String
)
