/*
 * Click handler that passes the captured booking's id to the edit-navigation callback when
 * invoked.
 */
package com.renterex.booking.ui.screens.main.tabs

import com.renterex.booking.data.api.Booking

class EditBookingClick(
    private val onNavigateToEditBooking: (String) -> Unit,
    private val booking: Booking
) : Function0<Unit> {
    override fun invoke() {
        onNavigateToEditBooking(booking.id)
    }
}
