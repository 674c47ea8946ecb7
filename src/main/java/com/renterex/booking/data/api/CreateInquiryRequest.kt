package com.renterex.booking.data.api

/**
 * Request body for creating a new inquiry.
 */
data class CreateInquiryRequest(
    val business_id: Int,
    val inquiry_person_name: String,
    val mobile_number: String,
    val event_date: String?,
    val details: String,
    val follow_up_date: String?,
    val notes: String?
)
