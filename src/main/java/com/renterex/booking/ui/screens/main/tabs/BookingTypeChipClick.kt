/*
 * Sets the booking status to the chip's fixed type string on click; clicking the chip that is
 * already selected writes the same value again.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

// ── Booking Status ────────────────────────────────────────────────────────────

internal class BookingTypeChipClick(
    private val type: String,
    private val bookingStatusDelegate: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        setBookingStatus(bookingStatusDelegate, type)
    }
}
