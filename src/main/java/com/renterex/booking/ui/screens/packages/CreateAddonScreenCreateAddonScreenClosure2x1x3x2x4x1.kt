package com.renterex.booking.ui.screens.packages

import androidx.compose.runtime.MutableState

internal class CreateAddonScreenCreateAddonScreenClosure2x1x3x2x4x1(
    private val pricingExpandedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        pricingExpandedState.value = false
    }
}
