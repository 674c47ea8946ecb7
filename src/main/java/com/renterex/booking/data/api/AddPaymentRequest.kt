/*
 * Body for adding a payment to a booking; SerializedName maps its fields to snake_case JSON keys,
 * and Gson's default leaves a null note or discount out.
 */
package com.renterex.booking.data.api

import com.google.gson.annotations.SerializedName

data class AddPaymentRequest(
    @SerializedName("booking_id") val bookingId: String,
    val amount: Double,
    @SerializedName("payment_method") val method: String,
    @SerializedName("payment_note") val note: String?,
    @SerializedName("discount_amount") val discountAmount: Double?
)
