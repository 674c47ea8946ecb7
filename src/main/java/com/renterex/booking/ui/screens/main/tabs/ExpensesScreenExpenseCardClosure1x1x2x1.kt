package com.renterex.booking.ui.screens.main.tabs

import kotlin.Unit

internal class ExpensesScreenExpenseCardClosure1x1x2x1(private val onDelete: Function1<String, Unit>, private val expense: ExpenseData) : Function0<Unit> {
    override fun invoke() {
        onDelete(expense.id)
    }
}
