package com.renterex.booking.data.model

// ===========================================
// Generic API Response
// ===========================================
data class ApiResponse<T>(
    val success: Boolean,
    val message: String,
    val data: T,
    val error: String? = null
)
