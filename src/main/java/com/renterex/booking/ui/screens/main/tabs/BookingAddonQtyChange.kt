/*
 * Handles typed edits to one add-on's quantity field. The text map always takes the digits-only
 * input, but the numeric quantity changes only when that input is a usable number.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState
import com.renterex.booking.data.api.AddonService

// Only update the actual qty if parsed value is valid (≥1)

internal class BookingAddonQtyChange(
    private val addon: AddonService,
    private val selectedAddonsQtyTextDelegate: MutableState<Map<String, String>>,
    private val selectedAddonsDelegate: MutableState<Map<String, Int>>
) : Function1<String, Unit> {
    override fun invoke(newVal: String) {
        // Dropping non-digits turns "1a2" into "12"; an empty result is kept so the field can be
        // cleared while typing.
        val cleaned = newVal.filter { it.isDigit() } // allow empty
        setSelectedAddonsQtyText(
            selectedAddonsQtyTextDelegate,
            getSelectedAddonsQtyText(selectedAddonsQtyTextDelegate) + (addon.id to cleaned)
        )
        // toIntOrNull gives null for "" or a digit run too large for Int. In those cases, and for
        // "0", the last valid quantity stays while the text differs from it.
        val parsed = cleaned.toIntOrNull()
        if (parsed != null && parsed >= 1) {
            setSelectedAddons(selectedAddonsDelegate, getSelectedAddons(selectedAddonsDelegate) + (addon.id to parsed))
        }
    }
}
