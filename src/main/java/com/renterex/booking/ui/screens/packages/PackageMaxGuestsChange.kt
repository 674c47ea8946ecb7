package com.renterex.booking.ui.screens.packages

import androidx.compose.runtime.MutableState

internal class PackageMaxGuestsChange(
    private val maxGuestsDelegate: MutableState<String>
) : Function1<String, Unit> {

    override fun invoke(
        it: String
    ) {
        maxGuestsDelegate.value = it
    }
}
