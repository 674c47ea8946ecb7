/*
 * Text-change handler that writes each new notes string straight into the shared notes state.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class AddInquiryNotesChange(
    private val notes: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        notes.value = it
    }
}
