package com.renterex.booking.ui.screens.packages

import androidx.compose.runtime.MutableState

internal class EditPackageScreenEditPackageScreenClosure3x2x2x2x4x1(
    private val expandedDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedDelegate.value = false
    }
}
