/*
 * Declares the app's top-level navigation graph, which opens on Splash. Each route's content is a
 * destination object holding the same NavHostController, so screens move between one another
 * through that single controller. The onboarding flag constants are written by
 * OnboardingDestination and read by SplashDestination.
 */
package com.renterex.booking.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.renterex.booking.ui.screens.main.SubscriptionPaymentDestination

// Shared preferences file and key that remember the onboarding was shown once.
internal const val ONBOARDING_PREFS = "onboarding"
/**
 * SplashDestination reads this with a default of false, so a missing key means onboarding still
 * has to be shown.
 */
internal const val ONBOARDING_COMPLETED = "onboarding_completed"

@Composable
fun AppNavigation(navController: NavHostController = rememberNavController()) {
    // Splash decides where to go next and removes itself from the stack.
    NavHost(navController = navController, startDestination = Screen.Splash.route) {
        composable(Screen.Splash.route, content = SplashDestination(navController))
        composable(Screen.Onboarding.route, content = OnboardingDestination(navController))
        composable(Screen.Login.route, content = LoginDestination(navController))
        composable(Screen.StaffLogin.route, content = StaffLoginDestination(navController))
        composable(Screen.StaffMain.route, content = StaffMainDestination(navController))
        composable(Screen.Register.route, content = RegisterDestination(navController))
        composable(Screen.Main.route, content = MainDestination(navController))
        composable(Screen.SubscriptionPlans.route, content = SubscriptionPlansDestination(navController))
        composable(Screen.SubscriptionPayment.route, content = SubscriptionPaymentDestination(navController))
    }
}
