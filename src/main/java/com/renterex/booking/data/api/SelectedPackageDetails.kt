/*
 * Holds one chosen package and its price, where guest_count and special_instructions may be null.
 */
package com.renterex.booking.data.api

data class SelectedPackageDetails(
    val package_id: String,
    val package_name: String,
    val package_price: Double,
    val guest_count: Int?,
    val special_instructions: String?
)
