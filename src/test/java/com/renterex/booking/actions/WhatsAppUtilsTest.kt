/*
 * Calls each public WhatsAppUtils method with an Activity context and checks the chat it opens.
 * opened reads the next activity start recorded on the application shadow and removes it. Every
 * send must therefore be followed by exactly one opened call, in order, or later checks would read
 * the wrong intent. The checks cover number normalisation; the booking, thank-you, dates and
 * reminder texts; and the branches for a zero balance and a missing event date.
 */
package com.renterex.booking.actions

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.renterex.booking.utils.WhatsAppUtils
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue #7 job 5: WhatsAppUtils has no caller in the app's screens, so its public calls are tested directly. */
@RunWith(RobolectricTestRunner::class)
class WhatsAppUtilsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * setup() runs the activity through create, start and resume before any call uses it.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get() // a screen's context

    /** The wa.me chat the last call opened: (number, message). */
    private fun opened(): Pair<String, String> {
        // Reads from the application shadow; nextStartedActivity removes the intent it returns.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        val uri = intent.data!!
        assertEquals("wa.me", uri.host)
        // The number is the URI path without its leading slash, and the message is the decoded
        // text query parameter.
        return uri.path!!.removePrefix("/") to uri.getQueryParameter("text")!!
    }

    @Test
    fun eachCallOpensTheCustomersChatWithItsMessage() {
        WhatsAppUtils.sendText(activity, "+91 98765-43210", "Hello & welcome")
        // Spaces, hyphens and the plus sign are dropped, so +91 98765-43210 becomes 919876543210.
        // The ampersand survives because getQueryParameter decodes it.
        assertEquals("919876543210" to "Hello & welcome", opened())
        WhatsAppUtils.sendText(activity, "9123456789", "Hi") // a local number that begins with 91
        // A 10-digit number gets 91 prefixed even when it already starts with 91, which gives 12
        // digits.
        assertEquals("919123456789", opened().first)

        val date = LocalDate.of(2026, 12, 5)
        WhatsAppUtils.sendBookingDetails(activity, "9876543210", "Meera", date, "Wedding", "Full day", 50000.0, 10000.0, 40000.0, "Hall")
        val (number, booking) = opened()
        assertEquals("919876543210", number)
        for (part in listOf("Dear Meera", "05 Dec 2026, Saturday", "Total Amount: ₹50000", "Balance Due: ₹40000", "Please pay the balance")) {
            assertTrue(part, booking.contains(part))
        }
        // An advance equal to the total, with a balance of 0, selects the Payment Complete text in
        // place of the request to pay the balance.
        WhatsAppUtils.sendBookingDetails(activity, "9876543210", "Meera", date, "Wedding", "Full day", 50000.0, 50000.0, 0.0, "Hall")
        assertTrue(opened().second.contains("Payment Complete"))

        WhatsAppUtils.sendInquiryThankYou(activity, "9876543210", "Ravi", "Shubh Hall", date)
        val thanks = opened().second
        assertTrue(thanks.contains("Dear Ravi") && thanks.contains("Venue:* Shubh Hall") && thanks.contains("05 Dec 2026"))
        // A null date leaves out the Event Date line entirely.
        WhatsAppUtils.sendInquiryThankYou(activity, "9876543210", "Ravi", "Shubh Hall", null)
        assertFalse(opened().second.contains("Event Date"))

        WhatsAppUtils.sendAvailableDates(activity, "9876543210", listOf(date, date.plusDays(1)), "December 2026")
        val dates = opened().second
        // Dates are listed one per line with bullets, in the given order, each as day, short month
        // and weekday without the year.
        assertTrue(dates.contains("Available Dates - December 2026") && dates.contains("• 05 Dec, Saturday\n• 06 Dec, Sunday"))

        WhatsAppUtils.sendPaymentReminder(activity, "9876543210", "Meera", date, 15000.0, 10)
        val reminder = opened().second
        // The reminder shows the balance without decimals and the day count followed by the word
        // days.
        assertTrue(reminder.contains("Balance Amount:* ₹15000") && reminder.contains("Days Remaining:* 10 days"))
    }
}
