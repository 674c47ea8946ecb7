package com.renterex.booking.ui.screens.main.tabs

// The event name field is read-only: typing does nothing
internal object BookingEventTypeReadOnlyChange : Function1<String, Unit> {
    /**
     * A single shared object, so every use gets the same no-op callback instance.
     */
    override fun invoke(text: String) {}
}
