package com.renterex.booking.ui.screens.main.tabs

import com.renterex.booking.data.api.Booking

class BookingsScreenBookingsScreenClosure4x4x2x1(
    private val onNavigateToEditBooking: (String) -> Unit,
    private val booking: Booking
) : Function0<Unit> {
    override fun invoke() {
        onNavigateToEditBooking(booking.id)
    }
}
