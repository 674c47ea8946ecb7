package com.renterex.booking.data.api

// For package selection
data class SelectedPackageRequest(
    val package_id: String,
    val guest_count: Int?,
    val special_instructions: String?
)
