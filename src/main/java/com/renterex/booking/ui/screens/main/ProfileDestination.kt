/*
 * Shows the profile tab as route content. Seven of its callbacks push routes onto the shared
 * controller, while the login callback is passed through unchanged.
 */
package com.renterex.booking.ui.screens.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renterex.booking.navigation.Screen
import com.renterex.booking.ui.screens.main.tabs.ProfileScreen

internal class ProfileDestination(
    private val onNavigateToLogin: () -> Unit,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Every push here adds to the stack without popUpTo or single-top options, so pressing
        // back from any of these screens returns to the profile.
        ProfileScreen(
            onNavigateToLogin = onNavigateToLogin,
            onNavigateToEditProfile = { navController.navigate(Screen.EditProfile.route) },
            onNavigateToSubscriptionPlans = { navController.navigate(Screen.SubscriptionPlans.route) },
            onNavigateToBusinessManagement = { navController.navigate(Screen.BusinessManagement.route) },
            onNavigateToPackageManager = { navController.navigate(Screen.PackageManager.route) },
            onNavigateToExpenses = { navController.navigate(Screen.Expenses.route) },
            onNavigateToMyMuhurats = { navController.navigate(Screen.MyMuhurats.route) },
            onNavigateToStaffManagement = { navController.navigate(Screen.StaffManagement.route) },
        )
    }
}
