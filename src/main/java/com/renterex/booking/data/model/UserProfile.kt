/*
 * The signed-in user's profile, parsed from the server and also stored as JSON by
 * PreferencesManager; SerializedName maps the snake_case keys, while subscription status and
 * address may be missing.
 */
package com.renterex.booking.data.model

import com.google.gson.annotations.SerializedName

data class UserProfile(
    val id: String,
    @SerializedName("full_name") val fullName: String,
    val email: String,
    val username: String,
    val phone: String?,
    @SerializedName("profile_photo") val profilePhoto: String?,
    val role: String,
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("subscription_status") val subscriptionStatus: String? = null,
    val address: String? = null
)
