/*
 * Suspend callback that collects the repository's expense flow into Compose state: each success
 * replaces the list, each failure sets an error message, and both clear the loading flag.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState
import com.renterex.booking.data.api.Expense
import com.renterex.booking.data.repository.ExpenseRepository
import kotlinx.coroutines.CoroutineScope

// Loads the expenses; either result ends the loading state
internal class ExpensesCollector(private val expenseRepository: ExpenseRepository, private val expenses: MutableState<List<Expense>>, private val isLoading: MutableState<Boolean>, private val errorMessage: MutableState<String?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        expenseRepository.getExpenses().collect { result ->
            result.exceptionOrNull()
                .let { error ->
                    if (error == null) {
                        // getOrThrow cannot throw here, since exceptionOrNull returned null.
                        val expenseList = result.getOrThrow()
                        expenses.value = expenseList
                        // Loading is cleared on every emission, so later emissions leave it false.
                        isLoading.value = false
                        println("DEBUG: Loaded ${expenseList.size} expenses")
                    } else {
                        // A null exception message falls back to fixed text, so a failure always
                        // leaves a non-null error.
                        errorMessage.value = error.message ?: "Failed to load expenses"
                        isLoading.value = false
                        println("DEBUG: Failed to load expenses: ${error.message}")
                    }
                }
        }
    }
}
