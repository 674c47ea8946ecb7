/*
 * Tests the inquiries tab of the launched app: listing with status, filtering, status change,
 * delete, conversion to a booking, and the add form. Inquiries are seeded through
 * InquiryRepository for the account's first business. The tab is opened with openInquiries, and
 * results are compared with backendInquiries, read back from the server. signedInOwner must run
 * before seeding or launching, since the repositories send the token it stores.
 */
package com.renterex.booking.inquiries

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.renterex.booking.appComposeRule
import com.renterex.booking.appContext
import com.renterex.booking.data.api.CreateInquiryRequest
import com.renterex.booking.data.api.Inquiry
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.data.repository.BusinessRepository
import com.renterex.booking.data.repository.InquiryRepository
import com.renterex.booking.launchApp
import com.renterex.booking.signedInOwner
import com.renterex.booking.waitForText
import com.renterex.booking.waitForTextGone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.time.LocalDate
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue #8: the inquiries list (status, filter, update, delete, convert) and the add-inquiry form. */
@RunWith(RobolectricTestRunner::class)
class InquiriesTest {
    @get:Rule val compose = appComposeRule()

    /**
     * A getter, so each use builds a new InquiryRepository.
     */
    private val repo get() = InquiryRepository(appContext)

    private fun newInquiry(name: String, mobile: String, status: String? = null): Inquiry = runBlocking {
        // Takes the account's first business and converts its id to the Int the request expects.
        val businessId = BusinessRepository(appContext).getBusinesses().first().getOrThrow().first().id.toInt()
        val made = repo.createInquiry(CreateInquiryRequest(businessId, name, mobile, "2026-12-05", "Wedding, 300 guests", null, null))
            .first().getOrThrow()
        // When a status is given, the inquiry returned by the status update is returned instead of
        // the created one.
        status?.let { repo.updateInquiryStatusSimple(made.id.toString(), it).first().getOrThrow() } ?: made
    }

    /**
     * Both filters are null, and the tests expect every inquiry of the account back.
     */
    private fun backendInquiries() = runBlocking { repo.getInquiries(null, null).first().getOrThrow() }

    private fun openInquiries() {
        launchApp()
        compose.waitForText("Inquiries")
        // Only the selectable node is clicked, since the text Inquiries can appear on more than
        // one node.
        compose.onNode(isSelectable() and hasText("Inquiries")).performClick()
    }


    @Test
    fun listShowsInquiriesWithStatusAndFiltersByStatus() {
        signedInOwner()
        newInquiry("Ravi Kulkarni", "9811111111")
        newInquiry("Sana Shaikh", "9822222222", status = "contacted")
        openInquiries()
        compose.waitForText("Ravi Kulkarni")
        compose.onNodeWithText("Status: New").assertExists()

        // The Contacted filter hides the new inquiry. Closed matches neither seeded inquiry and
        // leaves the empty-list message.
        compose.onNodeWithText("Contacted").performClick()
        // The filter takes effect asynchronously, so the test waits up to 10 seconds for the new
        // inquiry to disappear.
        compose.waitForTextGone("Ravi Kulkarni", 10_000)
        compose.onNodeWithText("Sana Shaikh").assertExists()
        compose.onNodeWithText("Status: Contacted").assertExists()
        compose.onNodeWithText("Closed").performScrollTo().performClick()
        compose.waitForText("No inquiries found")
    }

    @Test
    fun aFailedLoadShowsItsError() {
        signedInOwner()
        // Replacing the token makes the first load fail. The screen shows its own prefix followed
        // by the server's message.
        PreferencesManager.getInstance(appContext).saveAuthToken("expired-token")
        openInquiries()
        compose.waitForText("Failed to load inquiries: Unauthorized: invalid or missing token")
    }

    @Test
    fun statusUpdateAndDeleteReachTheBackend() {
        signedInOwner()
        newInquiry("Ravi Kulkarni", "9811111111")
        openInquiries()
        compose.waitForText("Status: New")
        compose.onNodeWithText("Status: New").performClick()
        // The status options open in a popup, so the match is limited to nodes inside it.
        compose.onNode(hasText("Follow up") and hasAnyAncestor(isPopup())).performClick()
        compose.waitForText("Status: Follow up")
        // The label Follow up is stored on the server as follow_up.
        assertEquals("follow_up", backendInquiries().single().status)

        compose.onNodeWithContentDescription("Delete").performClick()
        compose.waitForText("No inquiries found")
        assertEquals(emptyList<Inquiry>(), backendInquiries())
    }

    @Test
    fun convertToBookingOpensAddBookingWithNameAndMobile() {
        signedInOwner()
        newInquiry("Ravi Kulkarni", "9811111111")
        openInquiries()
        compose.waitForText("Convert to Booking")
        compose.onNodeWithText("Convert to Booking").performClick()
        compose.waitForText("Add Booking")
        // hasSetTextAction limits the match to editable fields, so the name and mobile must be
        // prefilled inputs on the booking form.
        compose.onNode(hasSetTextAction() and hasText("Ravi Kulkarni")).assertExists()
        compose.onNode(hasSetTextAction() and hasText("9811111111")).assertExists()
    }

    @Test
    fun addInquiryShowsDismissableErrorThenSavesAndListsIt() {
        signedInOwner()
        openInquiries()
        compose.waitForText("No inquiries found")
        compose.onNodeWithContentDescription("Add Inquiry").performClick()
        compose.waitForText("Shubh Hall") // the account's business, preselected

        // Saving with neither name nor mobile opens the validation dialog; with only a name
        // entered, the next save still fails with a dialog titled Error.
        compose.onNodeWithText("Save Inquiry").performScrollTo().performClick()
        compose.waitForText("Please select a business and enter name and mobile number")
        compose.onNodeWithText("OK").performClick()
        compose.waitForTextGone("Please select a business and enter name and mobile number", 10_000)
        compose.onNodeWithText("Customer Name").performTextInput("Nisha Desai")
        compose.onNodeWithText("Save Inquiry").performScrollTo().performClick()
        compose.waitForText("Error")
        compose.onNodeWithText("OK").performClick()
        compose.waitForTextGone("Error", 10_000)

        compose.onNodeWithText("Mobile Number").performTextInput("9833333333")
        compose.onNodeWithText("Details").performTextInput("Engagement")
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York")) // behind UTC: the picked day must stay the same
        try {
            compose.onNodeWithText("Event Date: Select").performScrollTo().performClick()
            // a day reads as "Tuesday, December 15, 2026"; the picker is taller than the test screen, so clicks go through semantics
            compose.onNode(hasText(" 15, ", substring = true) and hasAnyAncestor(isDialog())).performSemanticsAction(SemanticsActions.OnClick)
            compose.onNode(hasText("OK") and hasAnyAncestor(isDialog())).performSemanticsAction(SemanticsActions.OnClick)
            // The expected date is the 15th of the current month, since the picker opens on that
            // month, and it is shown in ISO form.
            compose.waitForText("Event Date: ${LocalDate.now().withDayOfMonth(15)}")
        } finally {
            // The default zone is restored even if the date steps fail, so later tests run in
            // their usual zone.
            TimeZone.setDefault(zone)
        }
        compose.onNodeWithText("Save Inquiry").performScrollTo().performClick()
        compose.waitForText("Inquiry Added")
        compose.onNodeWithText("OK").performClick()
        compose.waitForText("Nisha Desai")
        compose.onNodeWithText("Status: New").assertExists()
        // The stored mobile number and event date must match what was entered, with the date in
        // yyyy-MM-dd form.
        assertEquals("9833333333" to LocalDate.now().withDayOfMonth(15).toString(), backendInquiries().single().let { it.mobile_number to it.event_date })
    }
}
