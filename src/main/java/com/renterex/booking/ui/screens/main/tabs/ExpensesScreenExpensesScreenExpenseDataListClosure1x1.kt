package com.renterex.booking.ui.screens.main.tabs

internal object ExpensesScreenExpensesScreenExpenseDataListClosure1x1 : (String) -> CharSequence {
    override fun invoke(it: String): CharSequence {
        return it.replaceFirstChar { char -> if (char.isLowerCase()) char.titlecase() else char.toString() }
    }
}
