/*
 * Describes one custom service for a booking. The customer's estimated price and notes are
 * optional.
 */
package com.renterex.booking.data.api

data class CreateCustomServiceRequest(
    val booking_id: String,
    val service_name: String,
    val service_description: String?,
    val customer_estimated_price: Double?,
    val customer_notes: String?
)
