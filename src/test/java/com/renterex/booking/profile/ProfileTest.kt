package com.renterex.booking.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import com.renterex.booking.MainActivity
import androidx.compose.ui.test.performTextReplacement
import com.renterex.booking.appComposeRule
import com.renterex.booking.appContext
import com.renterex.booking.data.api.CreateBookingRequest
import com.renterex.booking.data.api.CreateBusinessRequest
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.data.repository.BookingRepository
import com.renterex.booking.data.repository.BusinessRepository
import com.renterex.booking.di.ApiModule
import com.renterex.booking.launchApp
import com.renterex.booking.openProfileTab
import com.renterex.booking.signedInOwner
import com.renterex.booking.waitForText
import com.renterex.booking.waitForTextGone
import java.io.File
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** Issue #10: profile, edit profile, settings, subscription and the user switcher, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp") // a tall screen: lists and dialogs fit without scrolling
class ProfileTest {
    @get:Rule val compose = appComposeRule()

    /**
     * A getter, so each use fetches the manager again and serverProfile always sends whichever
     * token is saved at that moment.
     */
    private val prefs get() = PreferencesManager.getInstance(appContext)
    private val api get() = ApiModule.provideUserApiService()
    /**
     * Reads the profile straight from the server with the saved token; the double bangs make a
     * failed or empty reply fail the test here rather than later.
     */
    private fun serverProfile() = runBlocking { api.getUserProfile("Bearer " + prefs.getAuthToken()).body()!!.data!! }
    /**
     * Returns the scenario so a test can reach the activity or close it; "Business Management"
     * only appears once the profile screen has loaded.
     */
    private fun openProfile(): ActivityScenario<MainActivity> =
        compose.openProfileTab().also { compose.waitForText("Business Management") }
    /** Waits until the Edit Profile form holds the loaded [value] in the field labelled [label]. */
    private fun loaded(label: String, value: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(label) and hasText(value)).fetchSemanticsNodes().isNotEmpty() }
    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    private fun shown(text: String) = compose.onNodeWithText(text).assertExists()
    /**
     * onNode(hasScrollAction()) expects exactly one scrollable node on screen, so this works only
     * while the profile list is the only scrollable one.
     */
    private fun item(text: String) = compose.onNode(hasScrollAction()).performScrollToNode(hasText(text)).let { click(text) }
    /**
     * Presses the top bar's back arrow, found by its content description.
     */
    private fun back() = compose.onNodeWithContentDescription("Back").performClick()

    @Test
    fun profileShowsTheOwnerAndStatsAndOpensBusinessScreens() {
        val owner = signedInOwner("Meera Joshi")
        runBlocking {
            // Takes the first value the repository flow emits; getOrThrow turns a failed result
            // into a test failure.
            val lawn = BusinessRepository(appContext).createBusiness(CreateBusinessRequest("Green Lawn", "Lawn", null, null, null, null, null, null)).toList().first().getOrThrow()
            // The backend stores a balance of 9000 - 0 discount - 1500 advance = 7500, and its
            // dashboard stats sum advance amounts as revenue, which matches the ₹1,500.00 checked
            // below.
            BookingRepository(appContext).createBooking(CreateBookingRequest(lawn.id, "Ravi", null, "9876543210", null, "", null, "2026-05-02",
                "full_day", details = "", special_requirements = null, final_amount = 9000.0, advance_amount = 1500.0)).toList().first().getOrThrow()
        }
        openProfile()
        compose.waitForText("Meera Joshi")
        // The email is expected to be the owner's phone with @example.com appended; "No active
        // subscription" holds because no subscription has been activated for this owner.
        listOf(owner.phone, "${owner.phone}@example.com", "2", "₹1,500.00", "No active subscription").forEach(::shown)
        // Each entry must open its own screen and come back: the profile heading disappearing
        // proves navigation happened, and the entry's title is then checked on the new screen
        // before back returns to the profile.
        for (screen in listOf("Manage Businesses", "Package Manager", "Expenses", "My Muhurats", "Staff Management")) {
            item(screen)
            compose.waitForTextGone("Business Management", 10_000)
            shown(screen)
            back()
            compose.waitForText("Business Management")
        }
    }

    @Test
    fun aProfileThatFailsToLoadShowsTheErrorWithRetry() {
        signedInOwner("Meera Joshi")
        val token = prefs.getAuthToken()!!
        // An unknown token makes the backend refuse the profile request with 401, so the screen
        // shows its error state instead of the profile.
        prefs.saveAuthToken("expired")
        openProfile()
        compose.waitForText("Error Loading Profile")
        shown("Failed to get profile")
        // The real token is put back before Retry, so the retry's request succeeds and the error
        // view must give way to the profile.
        prefs.saveAuthToken(token)
        click("Retry")
        compose.waitForText("Meera Joshi")
        compose.waitForTextGone("Error Loading Profile", 10_000)
    }

    @Test
    fun editProfileSavesNameAndPhotoThenShowsThemOnTheProfile() {
        signedInOwner("Meera Joshi")
        val scenario = openProfile()
        item("Edit Profile")
        loaded("Full Name", "Meera Joshi")
        compose.onNodeWithText("Full Name").performTextReplacement("Meera Kulkarni")
        // Writes a real 8×8 red PNG into the cache directory, so the Uri handed back from the
        // picker points at a readable image.
        val photo = File(appContext.cacheDir, "me.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        click("Change Photo")
        scenario.onActivity {
            // Change Photo must have started an activity for result; Robolectric records it
            // instead of launching anything, and the test checks that it is a GET_CONTENT picker.
            val picker = shadowOf(it).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
            // Feeds RESULT_OK with the file's Uri back to the activity, as if the user had picked
            // the photo.
            shadowOf(it).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        }
        // Saving must return to the profile, which then has to show the new name.
        click("Save")
        compose.waitForText("Business Management")
        compose.waitForText("Meera Kulkarni")
        compose.onNodeWithContentDescription("Profile Photo").assertExists()
        // The backend stores the new name on the account and, on upload, sets profile_photo to a
        // URL under its uploads path, so both reads must reflect the save; each call is a separate
        // request.
        assertEquals("Meera Kulkarni", serverProfile().fullName)
        assertNotNull(serverProfile().profilePhoto)
        // The user data cached in preferences must be updated too, not only the server's copy.
        assertEquals("Meera Kulkarni", prefs.getUserData()!!.fullName)
    }

    @Test
    fun editProfileShowsValidationMessagesAndDoesNotSave() {
        signedInOwner("Meera Joshi")
        openProfile()
        item("Edit Profile")
        loaded("Full Name", "Meera Joshi")
        // An empty name and a one-letter name each show their own message, so the two name rules
        // are checked separately.
        compose.onNodeWithText("Full Name").performTextReplacement("")
        shown("Full name is required")
        compose.onNodeWithText("Full Name").performTextReplacement("M")
        shown("Full name must be at least 2 characters")
        compose.onNodeWithText("Email").performTextReplacement("meera@")
        shown("Invalid email format")
        compose.onNodeWithText("Phone").performTextReplacement("12345")
        shown("Phone number must be at least 10 digits")
        click("Save")
        Thread.sleep(1000) // a save that got through would reach the stand-in by now
        compose.waitForIdle()
        // Still on the edit form: Change Photo would be gone if a save had gone through and
        // returned to the profile.
        shown("Change Photo")
        // The server must still hold the old name.
        assertEquals("Meera Joshi", serverProfile().fullName)
    }

    @Test
    fun settingsFromTheProfileToggleASwitchAndPickALanguage() {
        signedInOwner()
        openProfile()
        item("Settings")
        compose.waitForText("App Preferences")
        // The first toggleable node on Settings starts off, and one click turns it on.
        compose.onAllNodes(isToggleable())[0].assertIsOff().performClick().assertIsOn()
        // The current language, English, is a clickable row that opens the language dialog.
        click("English")
        compose.waitForText("Select Language")
        click("Hindi")
        // Picking Hindi closes the dialog, and the row then shows Hindi.
        compose.waitForTextGone("Select Language", 10_000)
        shown("Hindi")
        back()
        compose.waitForText("Business Management")
    }

    @Test
    fun choosingAPlanCreatesAPendingOrderAndTheAccountStaysUnpaid() {
        signedInOwner()
        val scenario = openProfile()
        item("View Plans")
        compose.waitForText("Pro Yearly")
        // Prices show with two decimals, next to the plan's duration in days.
        listOf("Basic Monthly", "₹499.00 for 30 days", "₹4,999.00 for 365 days").forEach(::shown)
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Up to 5 businesses · 10 users"))
        // After scrolling to that plan's feature line, index 1 clicks the second Choose Plan
        // button; the payment screen that follows names Pro Yearly.
        compose.onAllNodesWithText("Choose Plan")[1].performClick()
        // The bank and UPI details come from the backend's payment-details reply and are shown
        // before any order exists.
        compose.waitForText("Bank: Stand-in Bank")
        listOf("Pro Yearly", "UPI ID: renterex@standin", "Send the payment screenshot to 0000000000").forEach(::shown)
        // Create Order may lie below the visible part of the form, so it is scrolled into view
        // first.
        compose.onNodeWithText("Create Order").performScrollTo().performClick()
        compose.waitForText("Payment status: pending", substring = true)
        // The backend numbers orders as ORD- followed by a six-digit row id, so the text is
        // matched as a substring.
        compose.onNodeWithText("Order ORD-", substring = true).assertExists()
        // The backend records a pending subscription with each order, and its current-subscription
        // reply gives the active one if any, else the newest: here the pending Pro Yearly one.
        val subscription = runBlocking { api.getCurrentSubscription("Bearer " + prefs.getAuthToken()).body()!!.data!! }
        assertEquals("Pro Yearly" to "pending", subscription.planName to subscription.status)
        scenario.close()
        // The old activity is closed first, so the new launch loads the subscription state afresh.
        launchApp() // a fresh dashboard asks the server again
        // A pending subscription does not count as active, so the new dashboard blocks the owner.
        compose.waitForText("Active subscription required. Please purchase a plan to continue.")
    }

    @Test
    fun userSwitcherSavesThePickedUser() {
        signedInOwner("Meera Joshi")
        openProfile()
        item("Switch User")
        // Waits for the switcher's user list to load before picking from it.
        compose.waitForText("Test User 2 (Owner)")
        click("Test User 2 (Owner)")
        click("Save")
        compose.waitForTextGone("Test User 2 (Owner)", 10_000)
        // The picked user's id and name must be saved in preferences.
        assertEquals("2" to "Test User 2", prefs.getUserId() to prefs.userName)
    }
}
