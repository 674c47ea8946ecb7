/*
 * Holds the customer, address, event, payment and package data needed to create a booking as one
 * immutable value.
 */
package com.renterex.booking.data.api

/**
 * Only event_type has a default, so it is the only field that can be omitted. The addon and custom
 * service lists cannot be null, so an empty list means none were chosen.
 */
data class CreateBookingWithPackagesRequest(
    val business_id: String,

    // Customer Info
    val booking_person_name: String,
    val surname: String?,
    val mobile_number: String,
    val alternate_mobile: String?,

    // Address
    val address: String,
    val city: String?,

    // Event Info
    val event_date: String,
    val booking_status: String,
    val event_type: String? = null,
    val guest_count: Int?,

    // Other Details
    val details: String,
    val special_requirements: String?,
    val package_notes: String?,

    // Financial
    val advance_amount: Double,

    // Package Selection
    val selected_package: SelectedPackageRequest?,
    val selected_addons: List<SelectedAddonRequest>,
    val custom_services: List<CreateCustomServiceRequest>
)
