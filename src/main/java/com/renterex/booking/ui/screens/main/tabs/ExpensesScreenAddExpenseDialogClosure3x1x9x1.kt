package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class ExpensesScreenAddExpenseDialogClosure3x1x9x1(private val description: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(text: String) {
        description.value = text
    }
}
