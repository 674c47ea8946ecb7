package com.renterex.booking.ui.screens.packages

import androidx.compose.runtime.MutableState

internal class EditPackageTypeMenuDismiss(
    private val expandedDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedDelegate.value = false
    }
}
