/*
 * Writes the dropdown's requested expanded value into the shared flag that opens or closes the
 * menu.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.runtime.MutableState

internal class EditPackageTypeMenuExpandedChange(
    private val expandedState: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        expandedState.value = expanded
    }
}
