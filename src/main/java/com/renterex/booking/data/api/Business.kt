/*
 * Holds one business record: the owner's user id, name and type, optional location and contact
 * fields, and an active flag.
 */
package com.renterex.booking.data.api

data class Business(
    val id: String,
    val user_id: String,
    val business_name: String,
    val business_type: String,
    val address: String?,
    val city: String?,
    val state: String?,
    val phone: String?,
    val email: String?,
    val description: String?,
    val profile_image: String?,
    val is_active: Boolean,
    val created_at: String
)
