/*
 * Body that sets a booking's status, keyed by booking_id.
 */
package com.renterex.booking.data.api

import com.google.gson.annotations.SerializedName

data class UpdateStatusRequest(
    @SerializedName("booking_id") val bookingId: String,
    val status: String
)
