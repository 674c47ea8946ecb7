package com.renterex.booking.ui.screens.packages

import androidx.compose.runtime.MutableState

internal class EditPackageScreenEditPackageScreenClosure3x2x5x1x1x1(
    private val durationHoursDelegate: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        durationHoursDelegate.value = it
    }
}
