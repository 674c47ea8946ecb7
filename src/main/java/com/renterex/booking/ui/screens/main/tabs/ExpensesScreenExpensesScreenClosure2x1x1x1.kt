package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class ExpensesScreenExpensesScreenClosure2x1x1x1(private val showAddExpenseDialog: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        showAddExpenseDialog.value = true
    }
}
