/*
 * Draws the package type dropdown's arrow from the shared expanded flag, so the arrow follows
 * whether the menu is open.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * The Material 3 exposed dropdown API is marked experimental, so using it needs this opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class PackageTypeTrailingIcon(
    private val expandedState: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expandedState.value)
    }
}
