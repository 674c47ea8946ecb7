/*
 * Callback object that stores each new text value into the duration-hours state unchanged, with no
 * numeric check.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.runtime.MutableState

internal class PackageDurationChange(
    private val durationHoursState: MutableState<String>
) : Function1<String, Unit> {

    override fun invoke(
        newValue: String
    ) {
        durationHoursState.value = newValue
    }
}
