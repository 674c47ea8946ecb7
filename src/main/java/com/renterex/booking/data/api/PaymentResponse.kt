/*
 * Pairs a payment id and a message with a Booking object.
 */
package com.renterex.booking.data.api

data class PaymentResponse(val payment_id: String, val booking: Booking, val message: String)
