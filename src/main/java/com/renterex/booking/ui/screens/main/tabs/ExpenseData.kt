package com.renterex.booking.ui.screens.main.tabs

import java.time.LocalDate

/**
 * Expense data model
 */
data class ExpenseData(
    val id: String,
    val date: LocalDate,
    val amount: Double,
    val category: String,
    val description: String,
    val receiptImage: String? = null
)
