/*
 * Fills the booking form from a chosen customer suggestion, then clears the search query and the
 * suggestion list.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class BookingCustomerSuggestionClick(
    private val suggestion: CustomerSuggestion,
    private val bookingPersonNameDelegate: MutableState<String>,
    private val mobileNumberDelegate: MutableState<String>,
    private val addressDelegate: MutableState<String>,
    private val customerSearchQueryDelegate: MutableState<String>,
    private val filteredCustomersDelegate: MutableState<List<CustomerSuggestion>>
) : Function0<Unit> {
    override fun invoke() {
        setBookingPersonName(bookingPersonNameDelegate, suggestion.name)
        setMobileNumber(mobileNumberDelegate, suggestion.mobile)
        // Name and mobile are always overwritten. The address is copied only when the suggestion
        // has a non-blank one and the form's address is still blank, so an address already typed
        // is kept.
        if (!suggestion.address.isNullOrBlank() && getAddress(addressDelegate).isBlank()) {
            setAddress(addressDelegate, suggestion.address)
        }
        // Clear the search and its suggestions
        setCustomerSearchQuery(customerSearchQueryDelegate, "")
        setFilteredCustomers(filteredCustomersDelegate, emptyList())
    }
}
