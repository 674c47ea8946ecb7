/*
 * Routes a fresh start to its first real screen while showing the app name. The decision runs once
 * in a LaunchedEffect, reading the onboarding flag from shared preferences and the sign-in state
 * from AuthRepository.
 */
package com.renterex.booking.navigation

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renterex.booking.data.repository.AuthRepository

// Splash: a signed-in owner goes to Main, a first start to onboarding, anyone else to Login.
internal class SplashDestination(private val navController: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val context = LocalContext.current
        // Keyed on Unit, so the check runs once when the splash enters composition, not on each
        // recomposition.
        LaunchedEffect(Unit) {
            val onboarded = context.getSharedPreferences(ONBOARDING_PREFS, Context.MODE_PRIVATE)
                .getBoolean(ONBOARDING_COMPLETED, false)
            // Sign-in is checked first, so a signed-in user goes to Main even when the onboarding
            // flag was never written.
            val target = when {
                AuthRepository(context).isLoggedIn() -> Screen.Main.route
                !onboarded -> Screen.Onboarding.route
                else -> Screen.Login.route
            }
            // Splash is popped inclusively, so back from the target screen does not return to the
            // splash.
            navController.navigate(target) { popUpTo(Screen.Splash.route) { inclusive = true } }
        }
        // Shown only while the effect above decides and navigates.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("RenteRex Booking", style = MaterialTheme.typography.headlineMedium)
        }
    }
}
