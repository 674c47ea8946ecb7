/*
 * Click handler that passes the bound expense's id to the delete callback.
 */
package com.renterex.booking.ui.screens.main.tabs

import kotlin.Unit

internal class ExpenseDeleteClick(private val onDelete: Function1<String, Unit>, private val expense: ExpenseData) : Function0<Unit> {
    override fun invoke() {
        onDelete(expense.id)
    }
}
