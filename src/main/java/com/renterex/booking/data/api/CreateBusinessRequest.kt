/*
 * Holds the data to register a business. Only its name and type are required, and the other fields
 * may be null.
 */
package com.renterex.booking.data.api

data class CreateBusinessRequest(
    val business_name: String,
    val business_type: String,
    val address: String?,
    val city: String?,
    val state: String?,
    val phone: String?,
    val email: String?,
    val description: String?
)
