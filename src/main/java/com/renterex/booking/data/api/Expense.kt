/*
 * Holds one expense entry for a business, with date, amount, category, description and an optional
 * receipt image.
 */
package com.renterex.booking.data.api

data class Expense(
    val id: String, val business_id: String, val business_name: String,
    val expense_date: String, val amount: Double, val category: String,
    val description: String, val receipt_image: String?, val created_at: String
)
