package com.renterex.booking.ui.screens.packages

import androidx.compose.runtime.MutableState

internal class CreatePackageScreenCreatePackageScreenClosure2x1x5x1x2x1(
    private val maxGuestsDelegate: MutableState<String>
) : Function1<String, Unit> {

    override fun invoke(
        it: String
    ) {
        maxGuestsDelegate.value = it
    }
}
