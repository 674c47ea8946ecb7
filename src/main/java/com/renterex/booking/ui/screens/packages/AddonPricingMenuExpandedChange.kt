/*
 * Copies each expanded value the dropdown reports into the shared pricing menu flag, opening or
 * closing the menu.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.runtime.MutableState

internal class AddonPricingMenuExpandedChange(
    private val pricingExpandedState: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        pricingExpandedState.value = expanded
    }
}
