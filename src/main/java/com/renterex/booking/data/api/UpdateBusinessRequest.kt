/*
 * Holds the new values for one business, keyed by business_id; address, contact and description
 * fields accept null.
 */
package com.renterex.booking.data.api

data class UpdateBusinessRequest(
    val business_id: String,
    val business_name: String,
    val business_type: String,
    val address: String?,
    val city: String?,
    val state: String?,
    val phone: String?,
    val email: String?,
    val description: String?
)
