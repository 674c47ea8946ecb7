/*
 * Collects the repository's booking flow and, for each successful result, writes the list and
 * derived figures into shared Compose state: total count, confirmed and pending counts, this
 * month's confirmed revenue and all-time confirmed revenue. Failed results are ignored and leave
 * earlier values in place.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.repository.BookingRepository

import kotlinx.coroutines.CoroutineScope

internal class ReportsBookingsCollector(
    private val bookingRepository: BookingRepository,
    private val allBookings: MutableState<List<Booking>>,
    private val totalBookings: MutableState<Int>,
    private val confirmedBookings: MutableState<Int>,
    private val pendingBookings: MutableState<Int>,
    private val monthlyRevenue: MutableState<Double>,
    private val totalRevenue: MutableState<Double>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends until the flow completes, so invoke keeps updating state for as long as
        // the repository emits.
        bookingRepository.getBookings().collect { result ->
            result.onSuccess { list ->
                allBookings.value = list
                totalBookings.value = list.size

                // Count by status
                confirmedBookings.value = list.count {
                    // Matching ignores case, and statuses other than confirmed or pending count
                    // only toward the total.
                    it.status.equals("confirmed", ignoreCase = true)
                }
                pendingBookings.value = list.count {
                    it.status.equals("pending", ignoreCase = true)
                }

                // Calculate monthly revenue
                val currentMonth = java.time.LocalDate.now().toString().substring(0, 7)
                // The ISO date text yyyy-MM-dd is cut to yyyy-MM, so a booking counts only if
                // confirmed and its event_date string starts with that prefix; confirmed 1000 and
                // 500 this month plus a pending 300 give 1500.
                monthlyRevenue.value = list.filter {
                    it.event_date.startsWith(currentMonth) &&
                            it.status.equals("confirmed", ignoreCase = true)
                }.sumOf { it.final_amount }

                // Calculate total revenue (confirmed bookings only)
                totalRevenue.value = list
                    .filter { it.status.equals("confirmed", ignoreCase = true) }
                    .sumOf { it.final_amount }
            }
        }
    }
}
