/*
 * Holds an optional plan id and a payment status defaulting to "pending", sent as plan_id and
 * payment_status.
 */
package com.renterex.booking.data.api

import com.google.gson.annotations.SerializedName

data class RenewRequest(
    @SerializedName("plan_id")
    val planId: String? = null,
    @SerializedName("payment_status")
    val paymentStatus: String = "pending"
)
