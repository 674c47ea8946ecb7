/*
 * Groups bank account, UPI and contact fields, all non-null strings, into one payment-details
 * value.
 */
package com.renterex.booking.data.api

data class PaymentDetails(
    val bank_account_name: String,
    val bank_account_number: String,
    val bank_ifsc_code: String,
    val bank_name: String,
    val upi_id: String,
    val upi_phone: String,
    val whatsapp_number: String,
    val support_email: String
)
