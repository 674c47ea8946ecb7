package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class ExpensesScreenAddExpenseDialogClosure3x1x8x2x1(private val showCategoryDropdown: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showCategoryDropdown.value = false
    }
}
