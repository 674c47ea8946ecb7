package com.renterex.booking.ui.screens.packages

import androidx.compose.runtime.MutableState

internal class PackageTypeMenuExpandedChange(
    private val expandedDelegate: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        expandedDelegate.value = it
    }
}
