/*
 * Text-change callback that stores each typed phone value in state as-is, unvalidated.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class EditBusinessPhoneChange(
    private val phone: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        phone.value = it
    }
}
