/*
 * Text-change callback that stores each typed email value in state as-is, unvalidated.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class EditBusinessEmailChange(
    private val email: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        email.value = it
    }
}
