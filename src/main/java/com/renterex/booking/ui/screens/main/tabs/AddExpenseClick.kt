/*
 * Click callback that sets the shared flag showing the add-expense dialog to true.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class AddExpenseClick(private val showAddExpenseDialog: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        showAddExpenseDialog.value = true
    }
}
