/*
 * Add-on update payload with pricing, quantity limits and an active flag; max_quantity and
 * description may be null.
 */
package com.renterex.booking.data.api

data class UpdateAddonRequest(
    val service_name: String,
    val service_category: String,
    val pricing_type: String,
    val base_price: Double,
    val min_quantity: Int,
    val max_quantity: Int?,
    val description: String?,
    val is_active: Boolean
)
