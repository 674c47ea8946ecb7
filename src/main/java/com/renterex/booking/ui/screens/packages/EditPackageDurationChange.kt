package com.renterex.booking.ui.screens.packages

import androidx.compose.runtime.MutableState

internal class EditPackageDurationChange(
    private val durationHoursDelegate: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        durationHoursDelegate.value = it
    }
}
