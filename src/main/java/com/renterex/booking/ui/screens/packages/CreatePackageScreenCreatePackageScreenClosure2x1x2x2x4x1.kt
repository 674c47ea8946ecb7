package com.renterex.booking.ui.screens.packages

import androidx.compose.runtime.MutableState

internal class CreatePackageScreenCreatePackageScreenClosure2x1x2x2x4x1(
    private val expandedDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedDelegate.value = false
    }
}
