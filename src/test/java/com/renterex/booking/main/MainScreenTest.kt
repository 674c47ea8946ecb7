/*
 * Checks the main screen: the bottom-bar tabs, dashboard stats that stay refused until the owner's
 * subscription is activated, and the calendar. The calendar is tested both in the running app and
 * through calendarDays directly. Bookings are seeded with book before the app opens or while it
 * runs, and launchApp runs again after activateSubscription so the dashboard loads afresh. The
 * last test builds Booking values by hand to test the grid and coverage rules without any UI.
 */
package com.renterex.booking.main

import androidx.compose.ui.test.*
import com.renterex.booking.*
import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.api.CreateBookingRequest
import com.renterex.booking.data.api.CreateBusinessRequest
import com.renterex.booking.data.repository.BookingRepository
import com.renterex.booking.data.repository.BusinessRepository
import com.renterex.booking.ui.screens.main.tabs.BookingCoverage
import com.renterex.booking.ui.screens.main.tabs.calendarDays
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** #5: the main screen's tabs, the dashboard behind the subscription, the calendar. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule val compose = appComposeRule()

    /**
     * Matches only selectable nodes, so the bottom-bar item is clicked rather than a title with
     * the same text.
     */
    private fun tab(name: String) = compose.onNode(hasText(name) and isSelectable()).performClick()
    /**
     * Formats a month as the calendar header shows it; for example, YearMonth 2025-06 gives June
     * 2025 in an English locale.
     */
    private fun monthTitle(m: YearMonth) = m.format(DateTimeFormatter.ofPattern("MMMM yyyy"))

    /** Books [name] at the account's first business (the one registration made), as the booking form sends it. */
    private fun book(name: String, date: LocalDate, advance: Double = 0.0): Booking = runBlocking {
        val business = BusinessRepository(appContext).getBusinesses().first().getOrThrow().first()
        // Every booking has a final amount of 80,000 and differs only in its advance, which the
        // dashboard figures below add up.
        BookingRepository(appContext).createBooking(
            CreateBookingRequest(business.id, name, null, "9822000000", null, "Pune", "Pune", date.toString(), "full_day",
                null, "", null, 80000.0, 0.0, advance)
        ).first().getOrThrow()
    }

    @Test
    fun signedInOwnerLandsOnMainAndBottomBarOpensEachTab() {
        signedInOwner(); skipOnboarding()
        launchApp()
        compose.waitForText("Dashboard")
        tab("Calendar"); compose.waitForText(monthTitle(YearMonth.now()))
        tab("Bookings"); compose.waitForText("Search bookings")
        tab("Inquiries"); compose.waitForText("No inquiries found")
        tab("Profile"); compose.waitForText("View Plans")
        tab("Home"); compose.waitForText("Quick Actions")
    }

    @Test
    fun dashboardStatsStandBehindTheSubscriptionThenShowTheAccountsNumbers() {
        val owner = signedInOwner(); skipOnboarding()
        runBlocking {
            BusinessRepository(appContext).createBusiness(
                CreateBusinessRequest("Green Lawn", "lawn", null, "Pune", null, null, null, null)).single().getOrThrow()
        }
        book("Meera", LocalDate.now().plusDays(10), advance = 10000.0)
        book("Kiran", LocalDate.now().plusDays(20), advance = 2500.0)

        // use closes the first launch once the purchase message appears, so the next launchApp
        // starts a fresh app.
        launchApp().use { compose.waitForText("Active subscription required. Please purchase a plan to continue.") }

        TestBackend.server.activateSubscription(owner.userId)
        launchApp()
        // Monthly revenue is the sum of advances, 10,000 + 2,500 = 12,500. Businesses counts the
        // registered business plus Green Lawn, giving 2.
        compose.waitForText("₹12,500")
        // Looking among the label's siblings ties the number to that card.
        compose.onNodeWithText("Monthly Revenue").onParent().onChildren().filterToOne(hasText("₹12,500")).assertExists()
        compose.onNodeWithText("Businesses").onParent().onChildren().filterToOne(hasText("2")).assertExists()
        book("Asha", LocalDate.now().plusDays(30), advance = 7500.0) // made while the app is open
        tab("Bookings"); compose.waitForText("Search bookings")
        // Going away from Home and back reloads the stats, which now read 12,500 + 7,500 = 20,000.
        tab("Home"); compose.waitForText("₹20,000")
        compose.onNodeWithText("Reports").performScrollTo().performClick()
        compose.waitForText("Summary")
    }

    @Test
    fun calendarShowsABookingOnItsDayPagesMonthsAndAddsBookings() {
        signedInOwner(); skipOnboarding()
        val next = YearMonth.now().plusMonths(1)
        book("Ravi", next.atDay(15))
        launchApp()
        compose.waitForText("Dashboard")
        tab("Calendar")
        compose.onNodeWithContentDescription("Next month").performClick()
        compose.waitForText(monthTitle(next))
        // Day 15 lists the seeded booking, and day 14 has none.
        compose.onNodeWithText("15").performClick()
        compose.waitForText("Ravi")
        compose.onNodeWithText("14").performClick()
        compose.waitForText("No bookings on this day")
        // Two steps back from next month lands on last month.
        repeat(2) { compose.onNodeWithContentDescription("Previous month").performClick() }
        compose.waitForText(monthTitle(YearMonth.now().minusMonths(1)))
        compose.onNodeWithContentDescription("Add Booking").performClick()
        compose.waitForText("Create Booking")
    }

    /** The grid is Monday-first; half day + evening fill a day; cancelled bookings don't hold it. */
    @Test
    fun calendarGridAndCoverageRules() {
        // Builds a Booking positionally; only the date, type and status vary between calls.
        fun bk(date: LocalDate, type: String, status: String = "pending") = Booking("1", "1", "Hall", "A", null, "1", null, "",
            null, date.toString(), type, null, "", null, 1.0, 0.0, 0.0, 1.0, status, "")
        val d = LocalDate.of(2025, 6, 10)
        val days = calendarDays(YearMonth.of(2025, 6), listOf(
            bk(d, "half_day"), bk(d, "evening"), bk(d.plusDays(1), "half_day"), bk(d.plusDays(2), "evening"),
            bk(d.plusDays(3), "full_day", "cancelled")), emptyList()).associateBy { it.date }
        // June 2025 starts on a Sunday, so the Monday-first grid begins on 26 May and ends on
        // Sunday 6 July.
        assertEquals(LocalDate.of(2025, 5, 26), days.keys.first())
        assertEquals(LocalDate.of(2025, 7, 6), days.keys.last())
        assertFalse(days.getValue(LocalDate.of(2025, 5, 31)).isCurrentMonth)
        // A half_day and an evening booking on the 10th together give FULL. A half_day alone
        // covers the morning half and an evening alone the afternoon half.
        with(days.getValue(d)) { assertEquals(BookingCoverage.FULL, bookingCoverage); assertTrue(hasMultipleBookings) }
        assertEquals(BookingCoverage.AM_HALF, days.getValue(d.plusDays(1)).bookingCoverage)
        assertEquals(BookingCoverage.PM_HALF, days.getValue(d.plusDays(2)).bookingCoverage)
        // A cancelled full-day booking leaves the day free.
        with(days.getValue(d.plusDays(3))) { assertFalse(hasBooking); assertEquals(BookingCoverage.NONE, bookingCoverage) }
    }
}
