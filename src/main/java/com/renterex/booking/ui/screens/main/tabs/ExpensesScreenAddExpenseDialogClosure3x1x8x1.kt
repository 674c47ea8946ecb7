package com.renterex.booking.ui.screens.main.tabs

// The category field is read-only: typing does nothing
internal object ExpensesScreenAddExpenseDialogClosure3x1x8x1 : (String) -> Unit {
    override fun invoke(text: String) {
    }
}
