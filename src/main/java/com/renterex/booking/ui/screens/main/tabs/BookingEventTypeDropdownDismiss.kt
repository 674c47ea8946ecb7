/*
 * Callback object whose invoke passes false for the dropdown-visibility state to
 * setShowEventTypeDropdown.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class BookingEventTypeDropdownDismiss(
    private val showEventTypeDropdownDelegate: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        setShowEventTypeDropdown(showEventTypeDropdownDelegate, false)
    }
}
