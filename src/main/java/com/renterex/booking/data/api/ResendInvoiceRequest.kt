/*
 * Immutable value holding one booking_id string, with data-class equality and copy.
 */
package com.renterex.booking.data.api

data class ResendInvoiceRequest(
    val booking_id: String
)
