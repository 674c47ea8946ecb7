package com.renterex.booking.data.model

// ===========================================
// Business Data
// ===========================================
data class BusinessData(
    val id: String,
    val businessName: String,
    val businessType: String,
    val address: String,
    val city: String,
    val state: String,
    val phone: String,
    val email: String,
    val description: String,
    val isActive: Boolean,
    val createdAt: String
)
