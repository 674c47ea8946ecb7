package com.renterex.booking.ui.screens.packages

import androidx.compose.runtime.MutableState

/** Writes the toggled "active" flag back into the screen's state. */
internal class EditPackageActiveChange(private val isActive: MutableState<Boolean>) : (Boolean) -> Unit {
    /**
     * Delegates to setIsActive, so every "active" switch writes through one function.
     */
    override fun invoke(value: Boolean) = setIsActive(isActive, value)
}
