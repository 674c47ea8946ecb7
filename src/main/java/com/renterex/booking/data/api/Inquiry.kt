/*
 * Holds one inquiry to a business from a named person, with status, notes and nullable event and
 * follow-up dates; unlike the other records, its ids are integers.
 */
package com.renterex.booking.data.api

data class Inquiry(
    val id: Int,
    val business_id: Int,
    val user_id: Int,
    val business_name: String,
    val business_type: String?,
    val inquiry_person_name: String,
    val mobile_number: String,
    val event_date: String?,
    val details: String,
    val status: String,
    val follow_up_date: String?,
    val notes: String?,
    val created_at: String,
    val updated_at: String
)
