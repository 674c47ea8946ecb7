package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class EditBusinessDescriptionChange(
    private val descriptionDelegate: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        descriptionDelegate.value = it
    }
}
