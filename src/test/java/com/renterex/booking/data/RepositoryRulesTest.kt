package com.renterex.booking.data

import com.renterex.booking.TestBackend
import com.renterex.booking.appContext
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.data.repository.AuthRepository
import com.renterex.booking.data.repository.BookingRepository
import com.renterex.booking.data.repository.UserRepository
import com.renterex.booking.di.ApiModule
import com.renterex.booking.signedInOwner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The repository rules the screens rest on, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RepositoryRulesTest {

    @Test
    fun wrongPasswordAndRefusedTokenReachTheCallerAsFailures() = runBlocking {
        val owner = signedInOwner()
        val login = AuthRepository(appContext).login(owner.phone, "wrong-password").first()
        assertEquals("Invalid phone number or password", login.exceptionOrNull()?.message)

        PreferencesManager.getInstance(appContext).saveAuthToken("not-a-token")
        val bookings = BookingRepository(appContext).getBookings().single()
        assertEquals("Unauthorized: invalid or missing token", bookings.exceptionOrNull()?.message)
    }

    @Test
    fun dashboardStatsNeedAnActiveSubscription() = runBlocking {
        val owner = signedInOwner()
        val users = UserRepository(ApiModule.provideUserApiService(), appContext)
        val unpaid = users.getQuickStats().single()
        assertEquals("Active subscription required. Please purchase a plan to continue.", unpaid.exceptionOrNull()?.message)

        TestBackend.server.activateSubscription(owner.userId)
        val stats = users.getQuickStats().single().getOrThrow()
        assertEquals(1, stats.businessCount)
    }
}
