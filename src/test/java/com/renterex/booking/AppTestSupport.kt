package com.renterex.booking

import android.content.Context
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.data.repository.AuthRepository
import com.renterex.booking.stub.BackendStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.util.concurrent.atomic.AtomicInteger

/** One backend stand-in per test JVM; the app's ApiClient reads its address once. */
object TestBackend {
    val server: BackendStandIn = BackendStandIn().also {
        it.start()
        System.setProperty("renterex.api.baseUrl", it.baseUrl)
    }
    private val phones = AtomicInteger(9000000)

    fun newPhone(): String = "9${phones.incrementAndGet()}"
}

data class Owner(val phone: String, val password: String, val userId: String)

val appContext: Context get() = ApplicationProvider.getApplicationContext()

/** Registers an owner through the app's AuthRepository and signs in (the session is saved). */
fun signedInOwner(name: String = "Asha Patil"): Owner {
    TestBackend.server
    val phone = TestBackend.newPhone()
    val repo = AuthRepository(appContext)
    PreferencesManager.getInstance(appContext).clearAuthData()
    runBlocking {
        repo.register("user$phone", name, "$phone@example.com", phone, "secret1", "Shubh Hall", "Banquet Hall", "Pune")
            .first().getOrThrow()
        repo.login(phone, "secret1").first().getOrThrow()
    }
    return Owner(phone, "secret1", PreferencesManager.getInstance(appContext).getUserId()!!)
}

/** Marks onboarding as seen so the app starts at Login (or Main when signed in). */
fun skipOnboarding() {
    appContext.getSharedPreferences("onboarding", Context.MODE_PRIVATE).edit().putBoolean("onboarding_completed", true).commit()
}

fun launchApp(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMs: Long = 15_000) {
    waitUntil(timeoutMs) { onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }
}
