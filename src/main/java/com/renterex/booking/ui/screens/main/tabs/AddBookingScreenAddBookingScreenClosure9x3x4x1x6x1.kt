package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class AddBookingScreenAddBookingScreenClosure9x3x4x1x6x1(
    private val customEventTypeDelegate: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        setCustomEventType(customEventTypeDelegate, it)
    }
}
