/*
 * Holds the edited values of one expense, keyed by expense_id; only receipt_image may be null.
 */
package com.renterex.booking.data.api

data class UpdateExpenseRequest(
    val expense_id: String,
    val expense_date: String,
    val amount: Double,
    val category: String,
    val description: String,
    val receipt_image: String?
)
