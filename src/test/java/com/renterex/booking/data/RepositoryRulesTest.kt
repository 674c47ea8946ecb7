/*
 * Checks repository behaviour under Robolectric against TestBackend.server by building
 * repositories directly from appContext or ApiModule services and reading one emission from their
 * flows with first or single. Each test calls signedInOwner first, because the repositories use
 * the token it stores. Refusals are expected as failed Results carrying the server's message word
 * for word, not as thrown exceptions. Order inside a test matters: the stored token is
 * overwritten, or the subscription activated, before the call whose outcome should change.
 */
package com.renterex.booking.data

import com.renterex.booking.TestBackend
import com.renterex.booking.appContext
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.data.repository.AuthRepository
import com.renterex.booking.data.api.CreateBusinessRequest
import com.renterex.booking.data.repository.BookingRepository
import com.renterex.booking.data.repository.BusinessRepository
import com.renterex.booking.data.repository.DashboardRepository
import com.renterex.booking.data.repository.InquiryRepository
import com.renterex.booking.data.repository.StaffRepository
import com.renterex.booking.data.repository.UserRepository
import com.renterex.booking.di.ApiModule
import com.renterex.booking.signedInOwner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The repository rules the screens rest on, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RepositoryRulesTest {

    @Test
    fun wrongPasswordAndRefusedTokenReachTheCallerAsFailures() = runBlocking {
        val owner = signedInOwner()
        // login emits a Result, and first takes only its first emission, so any later emission
        // goes unchecked.
        val login = AuthRepository(appContext).login(owner.phone, "wrong-password").first()
        assertEquals("Invalid phone number or password", login.exceptionOrNull()?.message)

        // Overwriting the stored token makes the next repository call send a token the server
        // rejects.
        PreferencesManager.getInstance(appContext).saveAuthToken("not-a-token")
        // single requires getBookings to emit exactly one value, so an extra emission before or
        // after the failure also fails the test.
        val bookings = BookingRepository(appContext).getBookings().single()
        assertTrue(bookings.isFailure)
        assertEquals("Unauthorized: invalid or missing token", bookings.exceptionOrNull()?.message)
    }

    @Test
    fun dashboardStatsNeedAnActiveSubscription() = runBlocking {
        val owner = signedInOwner()
        val users = UserRepository(ApiModule.provideUserApiService(), appContext)
        // No subscription has been activated yet, so the stats call returns the server's purchase
        // message as a failure.
        val unpaid = users.getQuickStats().single()
        assertEquals("Active subscription required. Please purchase a plan to continue.", unpaid.exceptionOrNull()?.message)

        TestBackend.server.activateSubscription(owner.userId)
        val stats = users.getQuickStats().single().getOrThrow()
        // After activation the same repository succeeds, and the count of 1 is the business
        // signedInOwner leaves on the account.
        assertEquals(1, stats.businessCount)
    }

    @Test
    fun refreshSendsTheStoredTokenAndSavesTheNewOne() = runBlocking {
        signedInOwner()
        val prefs = PreferencesManager.getInstance(appContext)
        val old = prefs.getAuthToken()
        // The refresh must return a token different from the stored one and write it back into
        // PreferencesManager, so later calls send the new one.
        val fresh = AuthRepository(appContext).refreshToken().first().getOrThrow()
        assertNotEquals(old, fresh)
        assertEquals(fresh, prefs.getAuthToken())
    }

    @Test
    fun aCallerTakingOnlyTheFirstResultGetsIt() = runBlocking {
        signedInOwner()
        val businesses = BusinessRepository(appContext)
        // The fields are positional in constructor order. Only the first, second and fourth are
        // filled; the rest stay null.
        val request = CreateBusinessRequest("Lawn Two", "lawn", null, "Pune", null, null, null, null)
        val made = businesses.createBusiness(request).first().getOrThrow()
        assertEquals("Lawn Two B", businesses.updateBusiness(made.id, request.copy(business_name = "Lawn Two B")).first().getOrThrow().business_name)
        assertTrue(businesses.deleteBusiness(made.id).first().isSuccess)
        // DashboardRepository takes the token as an argument, so it is read here; the !! fails the
        // test if none was stored.
        val token = PreferencesManager.getInstance(appContext).getAuthToken()!!
        assertTrue(DashboardRepository(ApiModule.provideUserApiService()).getDashboardStats(token).first().isSuccess)
        // Id 987654 is not expected to exist for this account, so both deletes must come back as
        // failed Results.
        assertTrue(StaffRepository().deleteStaff(987654).first().isFailure)
        assertTrue(InquiryRepository(appContext).deleteInquiry("987654").first().isFailure)
    }
}
