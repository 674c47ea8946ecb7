package com.renterex.booking.staff

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performClick
import com.renterex.booking.TestBackend
import com.renterex.booking.appComposeRule
import com.renterex.booking.appContext
import com.renterex.booking.click
import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.api.CreateBookingRequest
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.data.model.CreateStaffRequest
import com.renterex.booking.data.repository.BookingRepository
import com.renterex.booking.launchApp
import com.renterex.booking.one
import com.renterex.booking.openProfileTab
import com.renterex.booking.signedInOwner
import com.renterex.booking.skipOnboarding
import com.renterex.booking.type
import com.renterex.booking.waitForText
import com.renterex.booking.waitForTextGone
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Muhurats, staff management and the staff workspace, from MainActivity against the backend stand-in. */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class, androidx.compose.ui.test.ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp") // every screen fits: scrolling never ends under the standard dispatcher below
class StaffAndMuhuratTest {
    // The app's coroutines resume on the main thread as on a device (the default unconfined one resumes them on
    // OkHttp's thread, where navigation throws)
    @get:Rule val compose = appComposeRule(StandardTestDispatcher())

    /**
     * Icons such as Add, Edit and Delete have no text, so they are found by content description.
     */
    private fun clickIcon(description: String) = compose.one(hasContentDescription(description)).performClick()

    /** A signed-in owner opens a menu item of the Profile tab. */
    private fun openFromProfile(item: String) {
        signedInOwner()
        compose.openProfileTab()
        compose.click(item)
    }

    @Test
    fun addAMuhuratWithDateTypeAndTitleThenDeleteIt() {
        openFromProfile("My Muhurats")
        compose.waitForText("No muhurats yet")
        clickIcon("Add Muhurat")
        compose.waitForText("Save Muhurat")
        compose.click("Save Muhurat") // without a date nothing is sent
        // Day 15 exists in every month, so this is always a valid date in the current month.
        val date = LocalDate.now().withDayOfMonth(15)
        compose.click("Select Date")
        // The picker's day cells are matched by their long US-format date text; hasClickAction
        // narrows the match to the clickable cell.
        compose.one(hasText(date.format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US)), substring = true) and hasClickAction())
            .performClick()
        compose.click("OK")
        // After OK the form shows the date in ISO form, the same as LocalDate.toString.
        compose.waitForText(date.toString())
        compose.click("Engagement")
        compose.type("Title", "Shubh Vivah")
        compose.click("Save Muhurat")
        // The saved row is listed as the date, a middle dot and the type chosen above.
        compose.waitForText("$date · Engagement")
        compose.waitForText("Shubh Vivah")
        // Counts rows on the server, which proves the save was sent once and is not only shown
        // locally.
        assertEquals(1, muhuratCount())
        clickIcon("Delete")
        compose.waitForText("No muhurats yet")
        // Deleting the only row must also remove it from the server.
        assertEquals(0, muhuratCount())
    }

    @Test
    fun staffManagementAddsEditsAndDeletesStaff() {
        openFromProfile("Staff Management")
        compose.waitForText("No staff members yet")
        clickIcon("Add Staff")
        compose.waitForText("Phone Number")
        // Submitting the empty form must show the validation message instead of adding anyone.
        compose.click("Add Staff")
        compose.waitForText("Name, role and phone number are required")
        compose.type("Name", "Sunil Pawar")
        compose.type("Role", "Cook")
        compose.type("Phone Number", TestBackend.newPhone())
        compose.click("Add Staff")
        clickIcon("Edit") // the listed row's
        compose.one(hasText("Save Changes") and isEnabled()) // the form holds the stored staff member
        compose.waitForText("Cook")
        compose.type("Role", "Head Cook")
        compose.click("Save Changes")
        // The form has closed once its Save Changes button is gone, and the list then shows the
        // new role.
        compose.waitForTextGone("Save Changes")
        compose.waitForText("Head Cook")
        clickIcon("Delete")
        compose.waitForText("No staff members yet")
        compose.waitForTextGone("Sunil Pawar")
    }

    @Test
    fun staffMemberWorksTheOwnersBookingsAndLogsOut() {
        signedInOwner()
        val staffPhone = TestBackend.newPhone()
        // Added through the API while the owner's token is still saved; the backend marks new
        // staff as active, which its staff login requires.
        addStaff("Kavita Rao", "Receptionist", staffPhone)
        runBlocking {
            val token = "Bearer ${PreferencesManager.getInstance(appContext).getAuthToken()}"
            // The owner's first business: signedInOwner must have left at least one, or first()
            // throws.
            val business = ApiClient.apiService.getBusinesses(token).body()!!.data!!.first()
            // single() requires the flow to emit exactly one result. The booking is 30 days ahead
            // with a final amount of 50000 and an advance of 10000, so the backend stores a
            // balance of 40000.
            BookingRepository(appContext).createBooking(
                CreateBookingRequest(business.id, "Nikhil", "Deshmukh", "9812345678", null, "MG Road", "Pune",
                    LocalDate.now().plusDays(30).toString(), "pending", "Wedding", "Hall", null, 50000.0, advance_amount = 10000.0)
            ).single().getOrThrow()
        }
        // Signs the owner out; skipOnboarding then lets the relaunched app land on the login
        // screen.
        PreferencesManager.getInstance(appContext).clearAuthData()
        skipOnboarding()
        launchApp()
        compose.waitForText("Staff Login")
        compose.click("Staff Login")
        // A number that matches neither an account nor an active staff member is refused.
        compose.type("Phone Number", TestBackend.newPhone())
        compose.click("Login")
        compose.waitForText("Invalid phone number or password")
        // The backend's login falls back to the staff table by phone number and signs the staff
        // member into the owner's account, which is why the owner's booking appears below.
        compose.type("Phone Number", staffPhone)
        compose.click("Login")
        compose.waitForText("Welcome, Staff Member") // the first commit's fixed placeholder name
        compose.click("View Bookings")
        // The list shows the first and last name together.
        compose.waitForText("Nikhil Deshmukh")
        compose.click("Edit")
        compose.waitForText("Update Booking")
        compose.click("Dashboard")
        compose.waitForText("Logout")
        compose.click("Logout")
        compose.waitForText("Staff Login")
        // Logging out must clear the saved token, not only return to the login screen.
        assertNull(PreferencesManager.getInstance(appContext).getAuthToken())
    }

    /**
     * Reads the owner's muhurats straight from the server with the saved token and user id; the
     * double bangs fail the test on a failed or empty reply.
     */
    private fun muhuratCount(): Int = runBlocking {
        val prefs = PreferencesManager.getInstance(appContext)
        ApiClient.apiService.getMuhurats("Bearer ${prefs.getAuthToken()}", prefs.getUserId()).body()!!.data!!.size
    }
}

/** The owner (signed in) adds a staff member through the app's staff API. */
private fun addStaff(name: String, role: String, phone: String) = runBlocking {
    val prefs = PreferencesManager.getInstance(appContext)
    val body = ApiClient.apiService.createStaff(
        "Bearer ${prefs.getAuthToken()}",
        CreateStaffRequest(staffName = name, staffRole = role, phoneNumber = phone, hireDate = "2025-01-01", userId = prefs.getUserId())
    ).body()
    // Fails the setup with the server's error message when the reply is missing or unsuccessful.
    check(body?.success == true) { "staff not added: ${body?.error}" }
}
