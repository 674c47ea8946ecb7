/*
 * Subscription request; Gson writes plan_id and payment_status, and the status defaults to
 * "pending".
 */
package com.renterex.booking.data.api

import com.google.gson.annotations.SerializedName

data class SubscribeRequest(
    @SerializedName("plan_id")
    val planId: String,
    @SerializedName("payment_status")
    val paymentStatus: String = "pending"
)
