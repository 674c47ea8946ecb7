package com.renterex.booking.ui.screens.packages

import androidx.compose.runtime.MutableState

internal class PackageDurationChange(
    private val durationHoursDelegate: MutableState<String>
) : Function1<String, Unit> {

    override fun invoke(
        it: String
    ) {
        durationHoursDelegate.value = it
    }
}
