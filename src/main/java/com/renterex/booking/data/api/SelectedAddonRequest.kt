/*
 * Refers to an add-on by addon_id with a quantity, and special_instructions may be null.
 */
package com.renterex.booking.data.api

data class SelectedAddonRequest(
    val addon_id: String,
    val quantity: Int,
    val special_instructions: String?
)
