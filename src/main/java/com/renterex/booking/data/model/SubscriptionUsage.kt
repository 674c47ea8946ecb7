/*
 * Holds counts of businesses and users in use, mapped from snake_case JSON keys by SerializedName.
 */
package com.renterex.booking.data.model

import com.google.gson.annotations.SerializedName

data class SubscriptionUsage(
    @SerializedName("businesses_used") val businessesUsed: Int,
    @SerializedName("users_used") val usersUsed: Int
)
