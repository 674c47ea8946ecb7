package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class AddBookingScreenAddBookingScreenClosure9x3x4x1x5x2x1(
    private val showEventTypeDropdownDelegate: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        setShowEventTypeDropdown(showEventTypeDropdownDelegate, !getShowEventTypeDropdown(showEventTypeDropdownDelegate))
    }
}
