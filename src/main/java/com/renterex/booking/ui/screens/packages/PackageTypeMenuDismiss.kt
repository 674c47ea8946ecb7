package com.renterex.booking.ui.screens.packages

import androidx.compose.runtime.MutableState

internal class PackageTypeMenuDismiss(
    private val expandedDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedDelegate.value = false
    }
}
