/*
 * Writes each new description text into the shared state, replacing its previous value.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class AddBusinessDescriptionChange(private val descriptionState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        descriptionState.value = it
    }
}
