/*
 * Renders the staff main screen and handles logout. The logout click starts a coroutine that first
 * runs the repository logout and only then navigates to login. Navigating to login clears staff
 * main from the back stack.
 */
package com.renterex.booking.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.renterex.booking.data.repository.AuthRepository
import kotlinx.coroutines.launch
import com.renterex.booking.ui.screens.StaffMainScreen

internal class StaffMainDestination(private val navController: NavHostController) : @Composable
        (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        scope: AnimatedContentScope, entry: NavBackStackEntry
    ) {
        // Taken during composition so the click lambda can build a repository from it.
        val context = LocalContext.current
        // Remembered across recompositions and cancelled when this destination leaves composition,
        // which would stop a logout before its navigation step.
        val coroutineScope = rememberCoroutineScope()
        // fixed placeholder name and role
        StaffMainScreen(
            staffName = "Staff Member",
            staffRole = "Employee",
            onLogout = { coroutineScope.launch { AuthRepository(context).logout(); StaffMainNavigateToLogin(navController).invoke() } }
        )
    }
}
