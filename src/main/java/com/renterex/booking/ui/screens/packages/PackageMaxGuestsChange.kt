/*
 * Callback object that copies each new text into the max-guests state as is, with no parsing or
 * range check.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.runtime.MutableState

internal class PackageMaxGuestsChange(
    private val maxGuestsState: MutableState<String>
) : Function1<String, Unit> {

    override fun invoke(
        newValue: String
    ) {
        maxGuestsState.value = newValue
    }
}
