/*
 * Text-change callback that replaces the description state whole, so composables reading it
 * recompose.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class EditBusinessDescriptionChange(
    private val description: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        description.value = it
    }
}
