/*
 * Holds a package's new values; included_services is a list, while description, duration and guest
 * limit may be null.
 */
package com.renterex.booking.data.api

data class UpdatePackageRequest(
    val package_name: String,
    val package_type: String,
    val base_price: Double,
    val description: String?,
    val duration_hours: Int?,
    val max_guests: Int?,
    val included_services: List<String>,
    val is_active: Boolean
)
