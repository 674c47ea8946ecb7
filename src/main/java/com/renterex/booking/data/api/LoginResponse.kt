package com.renterex.booking.data.api

data class LoginResponse(
    val user_id: String,
    val username: String,
    val email: String,
    val full_name: String,
    val role: String,
    val token: String,
    val subscription_active: Boolean,
    val subscription_end: String?,
    val staff_role: String? = null
)
