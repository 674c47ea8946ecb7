/*
 * Forwards each edit of the custom event type text straight into its state holder, with no
 * trimming or checks.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class BookingCustomEventTypeChange(
    private val customEventTypeDelegate: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        setCustomEventType(customEventTypeDelegate, text)
    }
}
