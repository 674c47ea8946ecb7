/*
 * Holds one recorded payment: its id, amount, method, note and date.
 */
package com.renterex.booking.data.api

data class Payment(
    val id: String,
    val amount: Double,
    val payment_method: String,
    val payment_note: String,
    val payment_date: String
)
