/*
 * Writes each new email text into the shared state, replacing its previous value.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class AddBusinessEmailChange(private val emailState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        emailState.value = it
    }
}
