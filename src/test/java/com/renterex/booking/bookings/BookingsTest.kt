/*
 * Runs end-to-end checks of the bookings list and its card actions, the booking form in add, edit
 * and inquiry-conversion modes, and the details screen. Data is set up directly through the
 * repositories and ApiClient before launch, using the owner's first business from hall(). The
 * tests then drive the UI and, where it matters, read state back through bookings() to confirm the
 * change was saved. openBookings and openForm give the two starting points. The local type and
 * click helpers scroll to a node before acting, which the tall screen configuration keeps finite.
 */
package com.renterex.booking.bookings

import androidx.compose.ui.test.*
import androidx.test.core.app.ActivityScenario
import com.renterex.booking.*
import com.renterex.booking.data.api.*
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.data.repository.BookingRepository
import com.renterex.booking.data.repository.BusinessRepository
import com.renterex.booking.data.repository.InquiryRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** #6: the bookings list and its cards, the booking form (add, edit, from an inquiry), the booking's details. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp") // the whole form and list fit: scrolling never ends under a standard dispatcher
class BookingsTest {
    // a standard dispatcher: under the default one the app's coroutines go on on OkHttp's thread, where popBackStack throws
    @get:Rule val compose = appComposeRule(StandardTestDispatcher())
    /**
     * A getter, so a new repository over appContext is built each time it is read.
     */
    private val repo get() = BookingRepository(appContext)

    /** The business registration made for the signed-in owner. */
    private fun hall(): Business = runBlocking { BusinessRepository(appContext).getBusinesses().first().getOrThrow().first() }

    /**
     * Every booking shares one future event date, one phone and a total of 80000. Discount and
     * advance default to 0, so a default booking has nothing paid. Packages and add-ons are JSON
     * strings passed as given.
     */
    private fun book(name: String, discount: Double = 0.0, advance: Double = 0.0, packages: String? = null, addons: String? = null) =
        runBlocking {
            repo.createBooking(CreateBookingRequest(hall().id, name, null, "9822000000", null, "Pune", "Pune", "2030-12-20",
                "full_day", "Wedding", "", null, 80000.0, discount, advance, packages, addons)).first().getOrThrow()
        }

    private fun bookings() = runBlocking { repo.getBookings().first().getOrThrow() }

    /**
     * Returns the scenario so tests can press back on its activity. The search field's label marks
     * the list as shown.
     */
    private fun openBookings(): ActivityScenario<MainActivity> = launchApp().also {
        compose.waitForText("Dashboard")
        compose.onNode(hasText("Bookings") and isSelectable()).performClick()
        compose.waitForText("Search bookings")
    }

    private fun openForm() {
        openBookings()
        // The add control has only a content description, so it is found by that.
        compose.onNodeWithContentDescription("Add Booking").performClick()
        compose.waitForText("Create Booking")
    }

    private fun type(label: String, text: String) = compose.onNodeWithText(label).performScrollTo().performTextInput(text)
    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    /**
     * Opens the Business field and waits for the owner's business to be offered before choosing
     * it.
     */
    private fun pickHall() {
        compose.onNodeWithText("Business").performScrollTo().performClick()
        compose.waitForText("Shubh Hall"); compose.onNodeWithText("Shubh Hall").performClick()
    }


    @Test
    fun listShowsTheAccountsBookingsWithSearchAndStatusFilter() {
        signedInOwner(); skipOnboarding()
        book("Ravi")
        // Creating one booking and confirming another directly gives the filters one pending row
        // and one confirmed row.
        runBlocking { repo.updateBookingStatus(UpdateStatusRequest(book("Meera").id, "confirmed")).first().getOrThrow() }
        openBookings()
        compose.waitForText("Ravi"); compose.waitForText("Meera")
        // The lower-case fragment still finds the capitalised name, so search matches part of a
        // name regardless of case.
        compose.onNode(hasSetTextAction()).performTextInput("mee")
        compose.waitForTextGone("Ravi"); compose.onNodeWithText("Meera").assertExists()
        compose.onNode(hasSetTextAction()).performTextClearance()
        // With the search cleared, the Pending filter hides the confirmed booking, and Completed
        // then leaves none.
        compose.onNode(hasText("Pending") and isSelectable()).performClick()
        compose.waitForTextGone("Meera"); compose.onNodeWithText("Ravi").assertExists()
        compose.onNode(hasText("Completed") and isSelectable()).performClick()
        compose.waitForText("No bookings match your search")
    }

    @Test
    fun cardConfirmsCompletesAndDeletesABooking() {
        signedInOwner(); skipOnboarding()
        val id = book("Ravi").id
        openBookings()
        // Confirm turns into Complete on the card, and the saved status must already be confirmed.
        compose.waitForText("Confirm"); compose.onNodeWithText("Confirm").performClick()
        compose.waitForText("Complete")
        assertEquals("confirmed", bookings().single().status)
        compose.onNodeWithText("Complete").performClick()
        // Complete disappearing means the card left the confirmed state. Deleting the only booking
        // then empties the list and the server.
        compose.waitForTextGone("Complete")
        assertEquals("completed", bookings().single { it.id == id }.status)
        compose.onNodeWithContentDescription("Delete booking").performClick()
        compose.waitForText("No bookings yet")
        assertEquals(0, bookings().size)
    }

    @Test
    fun formCreatesABookingThenShowsItsDetails() {
        signedInOwner(); skipOnboarding()
        runBlocking {
            val prefs = PreferencesManager.getInstance(appContext)
            // Creates a package through the API with the owner's bearer token and id, so the form
            // has one to offer. The form lists it with its price shown to one decimal.
            ApiClient.apiService.createServicePackage("Bearer ${prefs.getAuthToken()}", prefs.getUserId(),
                CreatePackageRequest(hall().id, "Gold Package", "wedding", 40000.0, null, null, null, emptyList()))
        }
        openForm()
        compose.waitForText("Gold Package - ₹40000.0")
        pickHall()
        // The date is typed as day, short month and year; the details later show it in ISO form.
        type("Customer Name", "Anita"); type("Mobile Number", "9811111111"); type("Event Date", "20 Dec 2030")
        // Toggles the first toggleable node on the form, which selects the one package listed.
        compose.onAllNodes(isToggleable()).onFirst().performScrollTo().performClick()
        type("Final Amount", "50000"); type("Discount Amount", "5000"); type("Advance Amount", "15000")
        click("Create Booking")
        compose.waitForText("Booking Details")
        compose.waitForText("Anita")
        // Balance = 50000 − 5000 − 15000 = 30000; 40000 is the package's price.
        listOf("Shubh Hall", "2030-12-20", "Gold Package", "₹40000.0", "₹30000.0").forEach { compose.onNodeWithText(it).assertExists() }
    }

    @Test
    fun formRefusesWithoutABusinessAndShowsTheServersRefusal() {
        signedInOwner(); skipOnboarding()
        openForm()
        type("Customer Name", "Anita")
        // Without a business the form stops before sending. Once a business is picked, the request
        // goes out and the missing-mobile refusal that comes back is shown. Nothing is saved
        // either way.
        click("Create Booking")
        compose.waitForText("Please select a valid business")
        pickHall()
        click("Create Booking")
        compose.waitForText("mobile number is required")
        assertEquals(0, bookings().size)
    }

    @Test
    fun editChangesABookingAndTheListShowsIt() {
        signedInOwner(); skipOnboarding()
        book("Ravi")
        openBookings()
        compose.waitForText("Edit"); compose.onNodeWithText("Edit").performClick()
        // Waits until the existing name sits in an editable field, which shows the booking has
        // loaded into the form.
        compose.waitUntil(15_000) { compose.onAllNodes(hasSetTextAction() and hasText("Ravi")).fetchSemanticsNodes().any() }
        // Cleared first, so the typed name replaces the old one rather than being appended.
        compose.onNodeWithText("Customer Name").performScrollTo().performTextClearance()
        type("Customer Name", "Ravindra")
        click("Update Booking")
        // After saving, the app returns to the list, and both the list and the server show the new
        // name.
        compose.waitForText("Search bookings")
        compose.waitForText("Ravindra")
        assertEquals("Ravindra", bookings().single().booking_person_name)
    }

    @Test
    fun detailsShowSelectionsAndAmountsAndEachActionOpensItsScreen() {
        signedInOwner(); skipOnboarding()
        // The add-on's quantity of 2 is shown as x2 beside its unit price.
        book("Ravi", discount = 5000.0, advance = 15000.0,
            packages = """[{"id":"1","name":"Gold Package","price":40000.0}]""",
            addons = """[{"id":"2","name":"DJ Night","price":5000.0,"quantity":2}]""")
        val app = openBookings()
        compose.waitForText("Ravi"); compose.onNodeWithText("Ravi").performClick()
        compose.waitForText("Gold Package")
        // The 80000 total less the 5000 discount and the 15000 advance gives 60000.
        listOf("₹40000.0", "DJ Night", "x2 ₹5000.0", "₹80000.0", "₹60000.0").forEach { compose.onNodeWithText(it).assertExists() }
        // Each action is paired with a node that only its own screen shows. The loop opens the
        // action, waits for that node, presses back, and waits for the details screen's Payments
        // button before the next one.
        listOf("Payments" to hasText("Add Payment"), "Invoice" to hasText("Share Invoice"),
            "Quotation" to hasContentDescription("Print"), "Update Status" to hasText("Current status: pending"),
            "Edit Booking" to hasText("Update Booking")
        ).forEach { (button, shows) ->
            click(button)
            compose.waitUntil(15_000) { compose.onAllNodes(shows).fetchSemanticsNodes().any() }
            // Back goes through the activity's dispatcher on its own thread, and waitForIdle then
            // lets the navigation settle.
            app.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitForIdle()
            compose.waitForText("Payments")
        }
    }

    @Test
    fun convertingAnInquiryStartsTheFormFilledAndCreatingTheBookingConvertsIt() {
        signedInOwner(); skipOnboarding()
        runBlocking {
            // Creates an inquiry for the owner's business; this request takes the business id as
            // an Int.
            InquiryRepository(appContext).createInquiry(
                CreateInquiryRequest(hall().id.toInt(), "Sunita", "9833333333", null, "Wedding", null, null)).first().getOrThrow()
        }
        val app = launchApp()
        compose.waitForText("Dashboard")
        compose.onNode(hasText("Inquiries") and isSelectable()).performClick()
        compose.waitForText("Convert to Booking"); compose.onNodeWithText("Convert to Booking").performClick()
        compose.waitForText("Create Booking")
        // The form arrives filled with the inquiry's name, phone and business, so only the date is
        // added.
        listOf("Sunita", "9833333333", "Shubh Hall").forEach { compose.waitForText(it) }
        type("Event Date", "20 Dec 2030")
        click("Create Booking")
        compose.waitForText("Booking Details")
        // Going back from the new booking's details shows the inquiry now marked as converted.
        app.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForText("Status: Converted")
    }
}
