package com.renterex.booking.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renterex.booking.ui.screens.StaffMainScreen

internal class AppNavigationAppNavigationClosure1x5(private val navController: NavHostController) : @Composable
        (AnimatedContentScope.(NavBackStackEntry) -> Unit) {

    @Composable
    override fun invoke(
        AnimatedContent: AnimatedContentScope, entry: NavBackStackEntry
    ) {
        // fixed placeholder name and role
        StaffMainScreen(
            staffName = "Staff Member",
            staffRole = "Employee",
            onLogout = StaffMainNavigateToLogin(navController)
        )
    }
}
