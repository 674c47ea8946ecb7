package com.renterex.booking.data.api

/**
 * Request body for creating a new package.
 */
data class CreatePackageRequest(
    val business_id: String,
    val package_name: String,
    val package_type: String,
    val base_price: Double,
    val description: String?,
    val duration_hours: Int?,
    val max_guests: Int?,
    val included_services: List<String>
)
