/*
 * Holds one expense entry for a business. Only receipt_image may be null.
 */
package com.renterex.booking.data.api

data class CreateExpenseRequest(
    val business_id: String,
    val expense_date: String,
    val amount: Double,
    val category: String,
    val description: String,
    val receipt_image: String?
)
