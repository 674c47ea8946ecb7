/*
 * Shows the staff editor for the integer id carried in the back stack entry, and pops back when
 * the editor asks to leave.
 */
package com.renterex.booking.ui.screens.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renterex.booking.ui.screens.EditStaffScreen

internal class EditStaffDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Bundle.getInt already returns 0 for a missing key, and the elvis covers a null bundle,
        // so both cases give the editor staff id 0.
        val staffId = backStackEntry.arguments?.getInt("staffId") ?: 0
        EditStaffScreen(
            staffId = staffId,
            onNavigateBack = { navController.popBackStack() },
        )
    }
}
