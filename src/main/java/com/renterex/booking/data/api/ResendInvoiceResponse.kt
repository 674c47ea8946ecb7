/*
 * Immutable value holding one non-null invoice_url string, compared by value.
 */
package com.renterex.booking.data.api

data class ResendInvoiceResponse(
    val invoice_url: String
)
