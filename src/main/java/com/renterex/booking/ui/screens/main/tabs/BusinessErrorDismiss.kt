/*
 * Resets the shared error message to an empty string when it is dismissed.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class BusinessErrorDismiss(private val errorMessage: MutableState<String>) : () -> Unit {
    override fun invoke() {
        errorMessage.value = ""
        }
}
