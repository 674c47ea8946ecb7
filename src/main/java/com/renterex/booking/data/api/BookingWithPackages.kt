/*
 * Holds one booking as a flat value: customer contact, event details, money figures and the chosen
 * package, add-ons and custom services.
 */
package com.renterex.booking.data.api

/**
 * Only event_type has a default, so only it may be omitted; selected_package may be null, while
 * both lists are non-null but may be empty.
 */
data class BookingWithPackages(
    val id: String,
    val business_id: String,
    val business_name: String,

    // Customer Info
    val booking_person_name: String,
    val surname: String?,
    val mobile_number: String,
    val alternate_mobile: String?,
    val address: String,
    val city: String?,

    // Booking Info
    val event_date: String,
    val booking_status: String,
    val event_type: String? = null,
    val guest_count: Int?,
    val details: String,
    val special_requirements: String?,
    val package_notes: String?,

    // Financial
    val package_total: Double,
    val addon_total: Double,
    val custom_services_total: Double,
    val final_amount: Double,
    val advance_amount: Double,
    val balance_amount: Double,
    val status: String,
    val created_at: String,

    // Packages & Services
    val selected_package: SelectedPackageDetails?,
    val selected_addons: List<SelectedAddonDetails>,
    val custom_services: List<CustomServiceRequest>
)
