/*
 * Holds one subscription record decoded by Gson, each @SerializedName mapping a snake_case JSON
 * key onto its camelCase property; the first seven values are required constructor parameters, and
 * the rest are optional.
 */
package com.renterex.booking.data.model

import com.google.gson.annotations.SerializedName

/**
 * Dates, status and paymentStatus stay raw strings, so any parsing or comparison happens where
 * they are read; features keeps values untyped as Any.
 */
data class CurrentSubscription(
    val id: String,
    @SerializedName("plan_id") val planId: String,
    @SerializedName("plan_name") val planName: String,
    @SerializedName("start_date") val startDate: String,
    @SerializedName("end_date") val endDate: String,
    val status: String,
    @SerializedName("payment_status") val paymentStatus: String,
    @SerializedName("plan_type") val planType: String? = null,
    val price: Double? = null,
    @SerializedName("duration_days") val durationDays: Int? = null,
    @SerializedName("max_businesses") val maxBusinesses: Int? = null,
    @SerializedName("max_users") val maxUsers: Int? = null,
    val features: Map<String, Any>? = null,
    @SerializedName("days_remaining") val daysRemaining: Int = 0,
    val usage: SubscriptionUsage? = null
)
