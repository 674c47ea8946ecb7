/*
 * No-argument click handler that forwards the captured booking's id to the booking-details
 * navigation callback.
 */
package com.renterex.booking.ui.screens.main.tabs

import com.renterex.booking.data.api.Booking

class ViewBookingDetailsClick(
    private val onNavigateToBookingDetails: (String) -> Unit,
    private val booking: Booking
) : Function0<Unit> {
    override fun invoke() {
        onNavigateToBookingDetails(booking.id)
    }
}
