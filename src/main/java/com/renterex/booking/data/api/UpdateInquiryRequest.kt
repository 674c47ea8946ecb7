/*
 * Holds the values for updating one inquiry, identified by inquiry_id; event date, follow-up date
 * and notes may be null.
 */
package com.renterex.booking.data.api

data class UpdateInquiryRequest(
    val inquiry_id: Int,
    val inquiry_person_name: String,
    val mobile_number: String,
    val event_date: String?,
    val details: String,
    val status: String,
    val follow_up_date: String?,
    val notes: String?
)
