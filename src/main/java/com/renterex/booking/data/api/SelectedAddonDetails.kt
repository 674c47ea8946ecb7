/*
 * Holds one chosen add-on line, where total_price is stored as given rather than computed here.
 */
package com.renterex.booking.data.api

data class SelectedAddonDetails(
    val addon_id: String,
    val service_name: String,
    val quantity: Int,
    val unit_price: Double,
    val total_price: Double,
    val special_instructions: String?
)
