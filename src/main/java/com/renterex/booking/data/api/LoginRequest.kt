/*
 * Login body pairing a phone number with a password.
 */
package com.renterex.booking.data.api

data class LoginRequest(
    val phone: String,
    val password: String
)
