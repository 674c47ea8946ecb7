package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Same base price field as on the create screen
internal class EditAddonBasePriceField(
    private val basePrice: MutableState<String>
) : @Composable (LazyItemScope) -> Unit {
    /**
     * Delegates to AddonBasePriceField, so price input matches the create screen.
     */
    @Composable
    override fun invoke(item: LazyItemScope) {
        AddonBasePriceField(basePrice).invoke(item)
    }
}
