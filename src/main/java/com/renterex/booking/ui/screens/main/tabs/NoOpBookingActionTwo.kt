/*
 * Stateless click handler that does nothing, used as BookingCard's last action.
 */
package com.renterex.booking.ui.screens.main.tabs

internal object NoOpBookingActionTwo : Function0<Unit> {
    override fun invoke() {}
}
