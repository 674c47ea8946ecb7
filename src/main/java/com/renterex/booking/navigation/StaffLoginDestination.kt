/*
 * Renders the staff login screen as a destination body. Success opens staff main and removes staff
 * login from the stack, while back pops the top entry.
 */
package com.renterex.booking.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renterex.booking.ui.screens.StaffLoginScreen

internal class StaffLoginDestination(private val navController: NavHostController) :
    @Composable
    (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope, entry: NavBackStackEntry
    ) {
        // Both callback objects are rebuilt on each recomposition and share one controller.
        StaffLoginScreen(
            onStaffLoginSuccess = StaffLoginSuccess(navController),
            onBack = StaffLoginBack(navController),
        )
    }
}
