/*
 * Closes the pricing menu by setting the shared expanded flag to false, whatever its current
 * value.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.runtime.MutableState

internal class AddonPricingMenuDismiss(
    private val pricingExpandedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        pricingExpandedState.value = false
    }
}
