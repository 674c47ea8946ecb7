/*
 * Stateless click handler whose invoke does nothing.
 */
package com.renterex.booking.ui.screens.main.tabs

internal object NoOpBookingActionOne : Function0<Unit> {
    override fun invoke() {}
}
