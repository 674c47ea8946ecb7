/*
 * Text-change callback that writes every edit, unfiltered, straight into the shared description
 * state.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class ExpenseDescriptionChange(private val description: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(text: String) {
        description.value = text
    }
}
