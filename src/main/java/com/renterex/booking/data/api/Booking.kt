/*
 * Holds one booking's customer contact, event, package selection and payment details as an
 * immutable data class with no logic of its own.
 */
package com.renterex.booking.data.api

/**
 * Nothing checks that dates and statuses are in any format or that the four amounts agree with
 * each other. Kotlin callers may omit the defaulted properties, which then take null or 0.0 for
 * discount_amount.
 */
data class Booking(
    val id: String,
    val business_id: String,
    val business_name: String,
    val booking_person_name: String,
    val surname: String?,
    val mobile_number: String,
    val alternate_mobile: String?,
    val address: String,
    val city: String?,
    val event_date: String,
    val booking_status: String,
    val event_type: String? = null,
    val details: String,
    val special_requirements: String?,
    val final_amount: Double,
    val discount_amount: Double = 0.0,
    val advance_amount: Double,
    val balance_amount: Double,
    val status: String,
    val created_at: String,
    val customer_profile_image: String? = null,
    val selected_packages: String? = null,
    val selected_addons: String? = null,
    val selected_materials: String? = null
)
