/*
 * Holds one custom service request tied to a booking; the estimated, quoted and final prices, the
 * description and both sets of notes may be null.
 */
package com.renterex.booking.data.api

data class CustomServiceRequest(
    val id: String, val booking_id: String, val service_name: String,
    val service_description: String?, val customer_estimated_price: Double?,
    val admin_quoted_price: Double?, val final_price: Double?,
    val status: String, val admin_notes: String?, val customer_notes: String?,
    val created_at: String, val updated_at: String
)
