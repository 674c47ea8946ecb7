/*
 * Reuses AddonPricingTypeField on the edit form. It passes the open flag, the chosen type and the
 * options list through, so the loaded pricing type shows as the selection.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Same pricing type dropdown as on the create screen
internal class EditAddonPricingTypeField(
    private val pricingExpanded: MutableState<Boolean>,
    private val pricingType: MutableState<String>,
    private val pricingTypes: List<String>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        AddonPricingTypeField(pricingExpanded, pricingType, pricingTypes).invoke(item)
    }
}
