/*
 * Copies each new minimum-quantity text straight into the shared state without parsing, so empty
 * or non-numeric input is kept exactly as typed.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.runtime.MutableState

/**
 * Value-change callback for the minimum-quantity field.
 */
internal class AddonMinQuantityChange(
    private val minQuantityState: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(newValue: String) {
        minQuantityState.value = newValue
    }
}
