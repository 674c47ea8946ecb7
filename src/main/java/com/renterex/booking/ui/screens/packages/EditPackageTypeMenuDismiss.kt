/*
 * Closes the edit screen's package type dropdown by setting the shared expanded flag to false.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.runtime.MutableState

internal class EditPackageTypeMenuDismiss(
    private val expandedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedState.value = false
    }
}
