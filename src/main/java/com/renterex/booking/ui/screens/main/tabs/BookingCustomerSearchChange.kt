/*
 * Writes each new customer search query into its state unchanged; this class does no filtering of
 * suggestions itself.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

// ── Customer Search / Autocomplete ────────────────────────────────────────────

internal class BookingCustomerSearchChange(
    private val customerSearchQueryDelegate: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(query: String) {
        setCustomerSearchQuery(customerSearchQueryDelegate, query)
    }
}
