/*
 * Loads expenses through apiFlow, which wraps the single call in a flow that carries either the
 * list or a failure holding the server's message.
 */
package com.renterex.booking.data.repository

import android.content.Context
import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.api.Expense
import com.renterex.booking.data.local.PreferencesManager
import kotlinx.coroutines.flow.Flow

class ExpenseRepository(context: Context) {

    private val preferencesManager = PreferencesManager.getInstance(context)

    suspend fun getExpenses(): Flow<Result<List<Expense>>> =
        apiFlow("Failed to load expenses") {
            // The token is read on every call, so a token saved by a later login is picked up.
            ApiClient.apiService.getExpenses("Bearer ${preferencesManager.getAuthToken()}")
        }
}
