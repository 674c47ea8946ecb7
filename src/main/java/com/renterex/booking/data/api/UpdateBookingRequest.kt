package com.renterex.booking.data.api

// Data model for updating booking
data class UpdateBookingRequest(
    val booking_id: String,
    val booking_person_name: String,
    val surname: String?,
    val mobile_number: String,
    val alternate_mobile: String?,
    val address: String,
    val city: String?,
    val event_date: String,
    val booking_status: String,
    val event_type: String? = null,  // Function/Category type
    val details: String,
    val special_requirements: String?,
    val final_amount: Double,
    val discount_amount: Double = 0.0,  // Discount amount from booking
    val advance_amount: Double,
    val status: String,
    // Selections sent as serialized strings
    val selected_packages: String? = null,
    val selected_addons: String? = null,
    val selected_materials: String? = null
)
