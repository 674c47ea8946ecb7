/*
 * Starts the app signed out and checks the first-launch path: onboarding offers Skip, and skipping
 * leads to the staff login screen. Native graphics mode lets the window be drawn into a real
 * bitmap.
 */
package com.renterex.booking

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.renterex.booking.data.local.PreferencesManager
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The start: MainActivity shows its first screen; also saves target/screenshot.png (the README's start command). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @get:Rule val compose = appComposeRule()

    @Test
    fun firstStartShowsOnboardingThenLogin() {
        // Clearing the saved session makes the app start signed out.
        PreferencesManager.getInstance(appContext).clearAuthData()
        val scenario = launchApp()
        compose.waitForText("Skip")
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            // The bitmap is sized to the decor view, and the view draws itself into it before it
            // is written as a PNG.
            val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bmp))
            File("target").mkdirs()
            File("target/screenshot.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        compose.onNodeWithText("Skip").performClick()
        compose.waitForText("Staff Login")
    }
}
