/*
 * Handles a checkbox toggle for one add-on by keeping two maps keyed by its id in step. Checking
 * stores quantity 1 and text "1", even if a larger count was used before; unchecking removes the
 * id from both.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState
import com.renterex.booking.data.api.AddonService

// Reset qty text to match

internal class BookingAddonCheckedChange(
    private val addon: AddonService,
    private val selectedAddonsDelegate: MutableState<Map<String, Int>>,
    private val selectedAddonsQtyTextDelegate: MutableState<Map<String, String>>
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        setSelectedAddons(
            selectedAddonsDelegate,
            if (checked) getSelectedAddons(selectedAddonsDelegate) + (addon.id to 1) else getSelectedAddons(
                selectedAddonsDelegate
            ) - addon.id
        )
        // The text map changes the same way as the quantity map, so an unchecked add-on keeps no
        // entry in either.
        setSelectedAddonsQtyText(
            selectedAddonsQtyTextDelegate,
            if (checked) getSelectedAddonsQtyText(selectedAddonsQtyTextDelegate) + (addon.id to "1")
            else getSelectedAddonsQtyText(selectedAddonsQtyTextDelegate) - addon.id
        )
    }
}
