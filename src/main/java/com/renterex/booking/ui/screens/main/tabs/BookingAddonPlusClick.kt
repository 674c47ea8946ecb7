/*
 * Raises one add-on's selected quantity by one and writes the new value as text too, so the number
 * and the field agree.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState
import com.renterex.booking.data.api.AddonService

internal class BookingAddonPlusClick(
    private val addon: AddonService,
    private val selectedAddonsDelegate: MutableState<Map<String, Int>>,
    private val selectedAddonsQtyTextDelegate: MutableState<Map<String, String>>
) : Function0<Unit> {
    override fun invoke() {
        // A missing entry counts as 1, so the first plus on an add-on not in the map stores 2 and
        // puts it in the selection; there is no upper limit.
        val cur = getSelectedAddons(selectedAddonsDelegate)[addon.id] ?: 1
        setSelectedAddons(selectedAddonsDelegate, getSelectedAddons(selectedAddonsDelegate) + (addon.id to (cur + 1)))
        setSelectedAddonsQtyText(
            selectedAddonsQtyTextDelegate,
            getSelectedAddonsQtyText(selectedAddonsQtyTextDelegate) + (addon.id to (cur + 1).toString())
        )
    }
}
