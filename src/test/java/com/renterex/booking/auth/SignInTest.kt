/*
 * Exercises registration, owner login and logout through MainActivity's screens against the test
 * backend. startAtLogin clears saved auth, skips onboarding and launches, so each test that calls
 * it begins at the Login screen. Results are checked on screen and in PreferencesManager, where
 * the app keeps the session. Each registration test takes its phone from TestBackend.newPhone; the
 * duplicate case registers that phone through AuthRepository first, so the form's final attempt is
 * refused by the server.
 */
package com.renterex.booking.auth

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.performClick
import com.renterex.booking.TestBackend
import com.renterex.booking.appComposeRule
import com.renterex.booking.appContext
import com.renterex.booking.click
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.data.repository.AuthRepository
import com.renterex.booking.launchApp
import com.renterex.booking.one
import com.renterex.booking.openProfileTab
import com.renterex.booking.signedInOwner
import com.renterex.booking.skipOnboarding
import com.renterex.booking.type
import com.renterex.booking.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Register, owner sign-in and sign-out, from MainActivity against the backend stand-in. */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class, androidx.compose.ui.test.ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp") // every screen fits: scrolling never ends under the standard dispatcher below
class SignInTest {
    // The app's coroutines resume on the main thread as on a device (the default unconfined one resumes them on
    // OkHttp's thread, where navigation throws)
    @get:Rule val compose = appComposeRule(StandardTestDispatcher())

    /** Starts the app signed out, at the Login screen. */
    private fun startAtLogin() {
        // Clearing auth data first makes the app start signed out, even after signedInOwner has
        // run earlier in the same test.
        PreferencesManager.getInstance(appContext).clearAuthData()
        skipOnboarding()
        launchApp()
        compose.waitForText("Staff Login")
    }

    private fun fillRegisterForm(email: String, phone: String) {
        // The username is built from the phone, so it changes with each phone used.
        compose.type("Username", "meera$phone")
        compose.type("Full Name", "Meera Joshi")
        compose.type("Email", email)
        compose.type("Phone", phone)
        compose.type("Password", "secret1")
    }

    @Test
    fun registerAnOwnerLeadsToTheSubscriptionPlans() {
        startAtLogin()
        compose.click("Create an account")
        val phone = TestBackend.newPhone()
        fillRegisterForm("$phone@example.com", phone)
        compose.click("Register")
        compose.waitForText("Subscription Plans")
        // The saved user's phone must equal the one typed, which shows registration stored the
        // user data.
        assertEquals(phone, PreferencesManager.getInstance(appContext).getUserData()?.phone)
    }

    @Test
    fun registerShowsFieldErrorsAndTheServersRefusal() {
        val taken = TestBackend.newPhone()
        // Registers this phone up front, so the form's last attempt reaches the server's duplicate
        // check.
        runBlocking { AuthRepository(appContext).register("u$taken", "Meera Joshi", "$taken@example.com", taken, "secret1").first().getOrThrow() }
        startAtLogin()
        compose.click("Create an account")
        // The order of checks seen here: empty fields first, then email format, then phone length
        // (12345 has five digits). Only after these does the request reach the server.
        compose.click("Register")
        compose.waitForText("Please fill in all required fields")
        fillRegisterForm("meera.example.com", "12345")
        compose.click("Register")
        compose.waitForText("Please enter a valid email")
        compose.type("Email", "meera@example.com")
        compose.click("Register")
        compose.waitForText("Please enter a valid 10-digit phone number")
        compose.type("Phone", taken)
        compose.click("Register")
        // The server's refusal text is shown on the form.
        compose.waitForText("Phone number already registered")
    }

    @Test
    fun ownerSignInShowsTheServersMessageThenReachesMain() {
        // signedInOwner returns the phone, password and user id used below; startAtLogin then
        // clears the session it saved.
        val owner = signedInOwner()
        startAtLogin()
        compose.type("Phone", owner.phone)
        compose.type("Password", "wrong-password")
        compose.click("Login")
        // The server's message for a wrong password appears, and the same screen then accepts the
        // right password.
        compose.waitForText("Invalid phone number or password")
        compose.type("Password", owner.password)
        compose.click("Login")
        // Waiting for Profile marks arrival at the main screens. The saved user id must equal the
        // owner's.
        compose.waitForText("Profile")
        assertEquals(owner.userId, PreferencesManager.getInstance(appContext).getUserId())
    }

    @Test
    fun signOutFromProfileReturnsToLoginAndClearsTheSession() {
        signedInOwner()
        compose.openProfileTab()
        compose.click("Logout")
        compose.waitForText("Are you sure you want to logout?")
        // Both the Profile button and the dialog's confirm read Logout. Restricting to a clickable
        // node inside a dialog picks the confirm.
        compose.one(hasText("Logout") and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        compose.waitForText("Staff Login")
        // A null token shows the session was cleared, not only that the screen changed.
        assertNull(PreferencesManager.getInstance(appContext).getAuthToken())
    }
}
