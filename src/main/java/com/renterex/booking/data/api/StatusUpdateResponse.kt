/*
 * Holds the updated booking and a message from a status update.
 */
package com.renterex.booking.data.api

data class StatusUpdateResponse(
    val booking: Booking,
    val message: String
)
