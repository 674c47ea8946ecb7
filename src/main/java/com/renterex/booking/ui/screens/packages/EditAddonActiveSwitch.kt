/*
 * Wraps EditPackageActiveSwitch for the add-on form, passing the same isActive state through so
 * toggling writes straight into the add-on's active flag.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Same "Active" switch as on the package edit screen
internal class EditAddonActiveSwitch(
    private val isActive: MutableState<Boolean>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        EditPackageActiveSwitch(isActive).invoke(item)
    }
}
