package com.renterex.booking.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.renterex.booking.ui.screens.main.SubscriptionPaymentDestination

// Shared preferences file and key that remember the onboarding was shown once.
internal const val ONBOARDING_PREFS = "onboarding"
internal const val ONBOARDING_COMPLETED = "onboarding_completed"

@Composable
fun AppNavigation(navController: NavHostController = rememberNavController()) {
    NavHost(navController = navController, startDestination = Screen.Splash.route) {
        composable(Screen.Splash.route, content = AppNavigationAppNavigationClosure1x1(navController))
        composable(Screen.Onboarding.route, content = AppNavigationAppNavigationClosure1x2(navController))
        composable(Screen.Login.route, content = AppNavigationAppNavigationClosure1x3(navController))
        composable(Screen.StaffLogin.route, content = AppNavigationAppNavigationClosure1x4(navController))
        composable(Screen.StaffMain.route, content = AppNavigationAppNavigationClosure1x5(navController))
        composable(Screen.Register.route, content = AppNavigationAppNavigationClosure1x6(navController))
        composable(Screen.Main.route, content = AppNavigationAppNavigationClosure1x7(navController))
        composable(Screen.SubscriptionPlans.route, content = AppNavigationAppNavigationClosure1x8(navController))
        composable(Screen.SubscriptionPayment.route, content = SubscriptionPaymentDestination(navController))
    }
}
