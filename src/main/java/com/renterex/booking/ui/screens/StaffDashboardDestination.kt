/*
 * Shows the staff dashboard as a navigation destination. It passes through the staff name, role
 * and logout callback given at construction, and wires its two navigation actions to the
 * controller.
 */
package com.renterex.booking.ui.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class StaffDashboardDestination(private val staffName: String, private val staffRole: String, private val onLogout: () -> Unit, private val navController: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Arguments are positional, so their order must match the dashboard screen's parameters.
        StaffDashboardScreen(
            staffName,
            staffRole,
            NavigateToStaffBookings(navController),
            { navController.navigate(StaffScreen.Inquiries.route) },
            onLogout,
        )
    }
}
