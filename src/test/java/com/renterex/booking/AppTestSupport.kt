package com.renterex.booking

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.IdlingResource
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.data.repository.AuthRepository
import com.renterex.booking.stub.BackendStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.runner.Description
import org.junit.runners.model.Statement

/** One backend stand-in per test JVM; the app's ApiClient reads its address once. */
object TestBackend {
    /**
     * Started on first access. The property has to be set before ApiClient is first used, so
     * callers touch TestBackend.server early.
     */
    val server: BackendStandIn = BackendStandIn().also {
        it.start()
        System.setProperty("renterex.api.baseUrl", it.baseUrl)
    }
    /**
     * The counter starts at 800000000, so numbers run 9800000001, 9800000002 and on, unique within
     * one JVM.
     */
    private val phones = AtomicInteger(800000000)

    /** A new 10-digit phone number, as the register and profile forms want. */
    fun newPhone(): String = "9${phones.incrementAndGet()}"
}

data class Owner(val phone: String, val password: String, val userId: String)

val appContext: Context get() = ApplicationProvider.getApplicationContext()

/** Registers an owner through the app's AuthRepository and signs in (the session is saved). */
fun signedInOwner(name: String = "Asha Patil"): Owner {
    /**
     * Touched only so the backend and its address are set first.
     */
    TestBackend.server
    val phone = TestBackend.newPhone()
    val repo = AuthRepository(appContext)
    /**
     * Clears any earlier session so register and login start signed out.
     */
    PreferencesManager.getInstance(appContext).clearAuthData()
    runBlocking {
        repo.register("user$phone", name, "$phone@example.com", phone, "secret1", "Shubh Hall", "Banquet Hall", "Pune")
            .first().getOrThrow()
        repo.login(phone, "secret1").first().getOrThrow()
    }
    /**
     * !! fails the test here if login saved no user id.
     */
    return Owner(phone, "secret1", PreferencesManager.getInstance(appContext).getUserId()!!)
}

/** Marks onboarding as seen so the app starts at Login (or Main when signed in). */
fun skipOnboarding() {
    // commit writes at once, so an app launched right after reads the flag.
    appContext.getSharedPreferences("onboarding", Context.MODE_PRIVATE).edit().putBoolean("onboarding_completed", true).commit()
}

/**
 * Every scenario launched by a test; AppComposeRule closes them all after it.
 */
private val openApps = mutableListOf<ActivityScenario<MainActivity>>()

fun launchApp(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also { openApps += it }

/**
 * The compose rule of an app test; each app that [launchApp] started is closed after the test, since one left open
 * keeps work queued and a later test would not get idle. A StandardTestDispatcher as [effectContext] resumes the
 * app's coroutines on the main thread, as on a device (the default unconfined one resumes them on OkHttp's thread).
 */
@OptIn(ExperimentalTestApi::class)
fun appComposeRule(effectContext: CoroutineContext = EmptyCoroutineContext): ComposeTestRule =
    AppComposeRule(createEmptyComposeRule(effectContext))

private class AppComposeRule(private val rule: ComposeTestRule) : ComposeTestRule by rule {
    override fun apply(base: Statement, description: Description): Statement {
        TestBackend.server // sets the API address before ApiClient reads it
        return rule.apply(object : Statement() {
            override fun evaluate() = try {
                // Registered inside the run, so it is on the rule the test uses.
                rule.registerIdlingResource(NetworkIdle)
                base.evaluate()
            } finally {
                // Waits for idle before closing apps so pending work ends first; runCatching keeps
                // a cleanup failure from hiding the test's own result.
                runCatching { rule.waitForIdle() }
                // onEach closes every app, then clear empties the list for the next test.
                openApps.onEach { runCatching { it.close() } }.clear()
                runCatching { rule.waitForIdle() }
            }
        }, description)
    }
}

/**
 * The app's calls in flight count as busy: a call answered after its test ended writes to Compose state between tests,
 * and the dispatch that the write posts on the main thread is lost, so no later test gets idle.
 */
private object NetworkIdle : IdlingResource {
    /**
     * Busy while OkHttp has any call running; this relies on ApiClient's call factory being an
     * OkHttpClient.
     */
    override val isIdleNow get() = (ApiClient.retrofit.callFactory() as OkHttpClient).dispatcher.runningCallsCount() == 0
}

/**
 * Polls until some node shows the text. substring = true matches part of a text, and the wait
 * fails after timeoutMs (15 s by default).
 */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMs: Long = 15_000) {
    waitUntil(timeoutMs) { onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }
}

fun ComposeTestRule.waitForTextGone(text: String, timeoutMs: Long = 15_000) {
    waitUntil(timeoutMs) { onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }
}

/** The one node [matcher] finds, once the screen shows it (and only it: a screen's exit may overlap). */
fun ComposeTestRule.one(matcher: SemanticsMatcher): SemanticsNodeInteraction {
    // Waits for exactly one match: none means not shown yet, and two means a screen on its way out
    // still shows it.
    waitUntil(15_000) { onAllNodes(matcher).fetchSemanticsNodes().size == 1 }
    return onNode(matcher)
}

/**
 * Only nodes that take clicks, so a plain label with the same text is skipped.
 */
fun ComposeTestRule.click(text: String) = one(hasText(text) and hasClickAction()).performClick()

/**
 * Matches a text field by its label and replaces its whole text.
 */
fun ComposeTestRule.type(label: String, value: String) = one(hasText(label) and hasSetTextAction()).performTextReplacement(value)

/** Starts the app (signed in) and opens its Profile tab. */
fun ComposeTestRule.openProfileTab(): ActivityScenario<MainActivity> {
    skipOnboarding()
    val app = launchApp()
    waitForText("Profile")
    click("Profile")
    // Subscription showing means the Profile tab has loaded.
    waitForText("Subscription")
    return app
}

/**
 * Under appComposeRule's default (unconfined) effect dispatcher, after a call the app's coroutines go on on OkHttp's
 * thread (on a device they return to the main thread) and a Toast there throws; OkHttp's threads get a Looper for that.
 */
fun toastsAfterCallsWork() {
    val pool = (ApiClient.retrofit.callFactory() as OkHttpClient).dispatcher.executorService as ThreadPoolExecutor
    // Threads made from here on prepare a Looper before running OkHttp's task.
    pool.threadFactory = ThreadFactory { task -> Thread { Looper.prepare(); task.run() } }
    pool.setKeepAliveTime(1, TimeUnit.MILLISECONDS) // idle threads made before go
}
