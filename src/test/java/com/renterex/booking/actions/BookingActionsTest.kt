/*
 * Drives the booking details screen's four actions (payments, status, invoice and quotation)
 * through the running app under Robolectric. Each test checks what the screen shows and also what
 * the repository reads back. Every test goes through openAction. It saves one booking through
 * BookingRepository before launch, navigates Bookings, then the customer's row, then the named
 * action, and returns the created booking so later checks can use its id. backend re-reads that
 * booking, so assertions compare the screen with saved state. Share and view steps are checked by
 * reading the activity the application last started; sharedIntent unwraps a share from its
 * chooser.
 */
package com.renterex.booking.actions

import android.content.Intent
import android.os.Environment
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.renterex.booking.appComposeRule
import com.renterex.booking.appContext
import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.api.CreateBookingRequest
import com.renterex.booking.data.repository.BookingRepository
import com.renterex.booking.data.repository.BusinessRepository
import com.renterex.booking.launchApp
import com.renterex.booking.signedInOwner
import com.renterex.booking.toastsAfterCallsWork
import com.renterex.booking.waitForText
import java.io.File
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

/** Issue #7: payment, status, invoice and quotation of a booking, reached from its details screen. */
@RunWith(RobolectricTestRunner::class)
class BookingActionsTest {
    /**
     * The rule comes from appComposeRule with no dispatcher passed, unlike the classes in this
     * package set that pass a StandardTestDispatcher.
     */
    @get:Rule val compose = appComposeRule()

    /**
     * A getter, so each use builds a fresh BookingRepository over appContext rather than holding
     * one across calls.
     */
    private val repo get() = BookingRepository(appContext)

    /** Signs in a new owner, makes a booking (total 50000, advance 10000), opens its details and clicks [action]. */
    private fun openAction(action: String, name: String = "Meera Joshi"): Booking {
        // The owner must exist before the business lookup below.
        signedInOwner()
        val booking = runBlocking {
            // The outer first() takes one emission of the flow, and getOrThrow fails the test on
            // an error result. The inner first() picks the owner's first business; an empty list
            // throws NoSuchElementException.
            val businessId = BusinessRepository(appContext).getBusinesses().first().getOrThrow().first().id
            // An event date two months ahead stays in the future whenever the test runs. With a
            // final amount of 50000 and an advance of 10000, the screens open with a balance of
            // 40000.
            repo.createBooking(
                CreateBookingRequest(
                    businessId, name, null, "9876543210", null, "MG Road", "Pune",
                    LocalDate.now().plusMonths(2).toString(), "full_day", "Wedding", "Hall", null,
                    final_amount = 50000.0, advance_amount = 10000.0
                )
            ).first().getOrThrow()
        }
        // The launch comes after the booking is saved, so it already exists when the list is first
        // shown.
        launchApp()
        compose.waitForText("Bookings")
        // The isSelectable matcher narrows the match to the selectable tab among nodes carrying
        // this text.
        compose.onNode(isSelectable() and hasText("Bookings")).performClick()
        compose.waitForText(name)
        compose.onNodeWithText(name).performClick()
        compose.waitForText(action)
        // hasClickAction separates the action button from any plain text with the same label.
        // Scrolling first brings a button below the visible area into view.
        compose.onNode(hasText(action) and hasClickAction()).performScrollTo().performClick()
        return booking
    }

    /**
     * Reads the booking back through the repository, so assertions check saved values
     * independently of what the screen shows.
     */
    private fun backend(id: String) = runBlocking { repo.getBookingDetails(id).first().getOrThrow() }

    private fun payButton() = compose.onNode(hasText("Add Payment") and hasClickAction())

    @Test
    fun paymentWithDiscountShowsNewAdvanceAndBalance() {
        // The advance rises by the payment only: 10000 + 5000 = 15000. The balance drops by the
        // payment and the discount: 40000 − 5000 − 1000 = 34000. The saved balance must match.
        val booking = openAction("Payments")
        compose.waitForText("Balance: ₹40000.0")
        compose.onNodeWithText("Amount").performTextInput("5000")
        compose.onNodeWithText("Discount (optional)").performTextInput("1000")
        payButton().performScrollTo().performClick()
        compose.waitForText("Payment of ₹5000.0 added successfully!")
        compose.onNodeWithText("Advance: ₹15000.0").assertExists()
        compose.onNodeWithText("Balance: ₹34000.0").assertExists()
        assertEquals(34000.0, backend(booking.id).balance_amount, 0.001)
    }

    @Test
    fun paymentRefusesEmptyNonNumericAndOverBalanceAmounts() {
        // Three amounts are each refused: empty, the text abc, and 40001, which is one over the
        // 40000 balance. The saved advance staying at 10000 shows none of them reached the
        // repository.
        val booking = openAction("Payments")
        compose.waitForText("Balance: ₹40000.0")
        payButton().performScrollTo().performClick()
        compose.waitForText("Please enter a valid amount")
        compose.onNodeWithText("Amount").performTextInput("abc")
        payButton().performScrollTo().performClick()
        compose.onNodeWithText("Please enter a valid amount").assertExists()
        // Replacement rather than input, because the field still holds abc.
        compose.onNodeWithText("Amount").performTextReplacement("40001")
        payButton().performScrollTo().performClick()
        compose.waitForText("Payment exceeds the balance amount")
        compose.onNodeWithText("Balance: ₹40000.0").assertExists()
        assertEquals(10000.0, backend(booking.id).advance_amount, 0.001)
    }

    @Test
    fun statusChangeShowsAndIsSaved() {
        val booking = openAction("Update Status")
        compose.waitForText("Current status: pending")
        compose.onNodeWithText("Confirmed").performClick()
        compose.waitForText("Status updated to Confirmed")
        compose.onNodeWithText("Current status: confirmed").assertExists()
        assertEquals("confirmed", backend(booking.id).status)
    }

    @Test
    fun invoiceShowsAmountsResendsAndShares() {
        // Called before the screen opens; the two waits below read the toasts that follow each
        // resend call.
        toastsAfterCallsWork()
        val booking = openAction("Invoice")
        compose.waitForText("Invoice #INV-${booking.id}")
        // Both amounts have two decimals here: the 10000 advance already paid and the 40000
        // balance.
        compose.onNodeWithText("₹10000.00").assertExists()
        compose.onNodeWithText("₹40000.00").assertExists()

        compose.onNodeWithText("Resend Invoice").performScrollTo().performClick()
        compose.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == "Invoice sent successfully" }
        // Deleting the booking behind the open screen makes the second resend fail, and the toast
        // carries the error text that comes back.
        runBlocking { repo.deleteBooking(booking.id).first().getOrThrow() }
        compose.onNodeWithText("Resend Invoice").performClick()
        compose.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == "Failed to send invoice: Booking not found" }

        compose.onNodeWithText("Share Invoice").performScrollTo().performClick()
        // Share starts a chooser; sharedIntent unwraps it and requires the inner intent to be
        // ACTION_SEND.
        val send = sharedIntent()
        assertEquals("Invoice #INV-${booking.id}", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Balance Due: ₹40000.00"))
    }

    @Test
    fun quotationDownloadsARealPdfAndShares() {
        // no media permission is granted: saving the PDF needs none
        @Suppress("DEPRECATION")
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // Robolectric's external storage is pointed at the parent of the Downloads directory, so
        // the save lands in the downloads folder where the file below is looked for.
        ShadowEnvironment.setExternalStorageDirectory(downloads.parentFile!!.toPath()) // as on a device: Download lies in it
        val booking = openAction("Quotation", name = "Kavya Rao")
        compose.waitForText("Download Quotation")
        compose.onNodeWithText("Download Quotation").performScrollTo().performClick()
        // The name pads the numeric id to six digits, so id 42 gives Quotation_QUO-000042.pdf.
        // toInt throws if the id is not numeric.
        val pdf = File(downloads, "Quotation_QUO-%06d.pdf".format(booking.id.toInt()))
        // Allows up to 30 s for PDF generation. Any toast ends the wait, and the next line checks
        // its text, so a failure message shows up in the assertion.
        compose.waitUntil(30_000) { ShadowToast.getLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Quotation PDF saved"))
        // A PDF file begins with the four ASCII bytes %PDF, so this proves a PDF was written and
        // not just some file.
        assertEquals("%PDF", pdf.readBytes().copyOf(4).toString(Charsets.US_ASCII))
        // After saving, the app opened the file with a view intent of type application/pdf; this
        // reads that start before the share click adds another.
        val view = shadowOf(appContext as android.app.Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "application/pdf", view.action to view.type)

        // Only a clickable node whose text is exactly Share matches.
        compose.onNode(hasText("Share") and hasClickAction()).performScrollTo().performClick()
        assertTrue(sharedIntent().getStringExtra(Intent.EXTRA_TEXT)!!.contains("Kavya Rao"))
    }

    /** The ACTION_SEND intent inside the chooser the app started last. */
    private fun sharedIntent(): Intent {
        // nextStartedActivity removes the start it returns, so each call reads the next one. It
        // must therefore follow the share click with no other start in between.
        val chooser = shadowOf(appContext as android.app.Application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra with only a key is deprecated on newer APIs. The extra must hold the
        // ACTION_SEND intent the chooser wraps.
        @Suppress("DEPRECATION")
        return (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!).also { assertEquals(Intent.ACTION_SEND, it.action) }
    }
}
