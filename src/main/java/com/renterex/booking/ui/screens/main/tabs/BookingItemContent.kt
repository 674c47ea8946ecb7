/*
 * Renders one row of a lazy bookings list by looking up the booking at the given index and passing
 * BookingCard a set of click handlers built for that booking. The details, edit and add-collection
 * handlers are wrapped in remember, keyed on the callback and the booking, so they are kept across
 * recompositions until either one changes. The confirm, complete and delete actions are built anew
 * on every call and each receives the same scope, repository and shared bookings and errorMessage
 * states.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.repository.BookingRepository

import kotlinx.coroutines.CoroutineScope

// One card of the bookings list
class BookingItemContent(
    private val items: List<Booking>,
    private val onNavigateToBookingDetails: (String) -> Unit,
    private val onNavigateToEditBooking: (String) -> Unit,
    private val scope: CoroutineScope,
    private val bookingRepository: BookingRepository,
    private val bookings: MutableState<List<Booking>>,
    private val errorMessage: MutableState<String>,
    private val onAddCollection: (String) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must fall within items, or the lookup throws IndexOutOfBoundsException.
        val booking = items[index]
        val onDetailsClick = remember(onNavigateToBookingDetails, booking) {
            ViewBookingDetailsClick(onNavigateToBookingDetails, booking)
        }
        val onEditClick = remember(onNavigateToEditBooking, booking) {
            EditBookingClick(onNavigateToEditBooking, booking)
        }
        BookingCard(
            booking,
            onDetailsClick,
            onEditClick,
            ConfirmBookingAction(scope, bookingRepository, booking, bookings, errorMessage),
            CompleteBookingAction(scope, bookingRepository, booking, bookings, errorMessage),
            DeleteBookingClick(scope, bookingRepository, booking, bookings, errorMessage),
            remember(onAddCollection, booking) { { onAddCollection(booking.id) } },
            NoOpBookingActionTwo
        )
    }
}
