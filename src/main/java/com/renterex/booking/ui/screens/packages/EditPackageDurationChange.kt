/*
 * Writes each new duration text into the shared state exactly as given, with no parsing.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.runtime.MutableState

internal class EditPackageDurationChange(
    private val durationHoursState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        durationHoursState.value = newValue
    }
}
