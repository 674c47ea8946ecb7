package com.renterex.booking.ui.screens.main.tabs

// The event name field is read-only: typing does nothing
internal object AddBookingScreenAddBookingScreenClosure9x3x4x1x5x1 : Function1<String, Unit> {
    override fun invoke(it: String) {}
}
