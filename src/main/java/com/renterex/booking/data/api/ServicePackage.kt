package com.renterex.booking.data.api

// API Request/Response Data Models
data class ServicePackage(
    val id: String,
    val user_id: String,
    val business_id: String,
    val package_name: String,
    val package_type: String,
    val base_price: Double,
    val description: String?,
    val duration_hours: Int?,
    val max_guests: Int?,
    val included_services: List<String>,
    val is_active: Boolean,
    val created_at: String,
    val updated_at: String
)
