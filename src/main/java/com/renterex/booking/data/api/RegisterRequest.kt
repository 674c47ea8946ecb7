/*
 * Gathers sign-up fields; role defaults to "owner" and the three business fields default to null.
 */
package com.renterex.booking.data.api

data class RegisterRequest(
    val username: String,
    val full_name: String,
    val email: String,
    val phone: String,
    val password: String,
    val role: String = "owner",
    val business_name: String? = null,
    val business_type: String? = null,
    val city: String? = null
)
