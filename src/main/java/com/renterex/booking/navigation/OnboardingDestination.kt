/*
 * Renders OnboardingScreen for its route. The finish callback writes the flag that
 * SplashDestination checks on later starts.
 */
package com.renterex.booking.navigation

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renterex.booking.ui.screens.onboarding.OnboardingScreen

// Onboarding: when finished it is remembered as shown, then Login.
internal class OnboardingDestination(private val navController: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val context = LocalContext.current
        // The flag is stored before navigating; apply updates the in-memory preferences at once
        // and writes to disk later. Popping Onboarding inclusively keeps back from Login from
        // returning to it.
        OnboardingScreen(
            onFinish = {
                context.getSharedPreferences(ONBOARDING_PREFS, Context.MODE_PRIVATE).edit()
                    .putBoolean(ONBOARDING_COMPLETED, true).apply()
                navController.navigate(Screen.Login.route) { popUpTo(Screen.Onboarding.route) { inclusive = true } }
            }
        )
    }
}
