/*
 * Shows the staff list as route content. Back pops the current entry, adding pushes the add-staff
 * route, and editing pushes a route built from the chosen staff id.
 */
package com.renterex.booking.ui.screens.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renterex.booking.navigation.Screen
import com.renterex.booking.ui.screens.StaffManagementScreen

internal class StaffManagementDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        StaffManagementScreen(
            onNavigateBack = { navController.popBackStack() },
            onAddStaff = { navController.navigate(Screen.AddStaff.route) },
            onEditStaff = { staffId -> navController.navigate(Screen.EditStaff.createRoute(staffId)) },
        )
    }
}
