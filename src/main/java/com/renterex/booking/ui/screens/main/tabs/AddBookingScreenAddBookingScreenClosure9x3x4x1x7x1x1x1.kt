package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

// ── Booking Status ────────────────────────────────────────────────────────────

internal class AddBookingScreenAddBookingScreenClosure9x3x4x1x7x1x1x1(
    private val type: String,
    private val bookingStatusDelegate: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        setBookingStatus(bookingStatusDelegate, type)
    }
}
