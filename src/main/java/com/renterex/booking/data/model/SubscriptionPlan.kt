package com.renterex.booking.data.model

import com.google.gson.annotations.SerializedName

// Subscription Models
data class SubscriptionPlan(
    val id: String,
    @SerializedName("plan_name") val planName: String,
    @SerializedName("plan_type") val planType: String,
    val price: Double,
    @SerializedName("duration_days") val durationDays: Int,
    @SerializedName("max_businesses") val maxBusinesses: Int,
    @SerializedName("max_users") val maxUsers: Int,
    val features: Map<String, Any>,
    @SerializedName("is_active") val isActive: Boolean
)
