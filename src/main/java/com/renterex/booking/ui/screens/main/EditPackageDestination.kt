/*
 * Shows the package editor for the id carried in the back stack entry, and pops back when the
 * editor asks to leave.
 */
package com.renterex.booking.ui.screens.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renterex.booking.ui.screens.packages.EditPackageScreen

internal class EditPackageDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // If the arguments bundle or the "packageId" key is missing, the id becomes an empty
        // string instead of null, so the editor receives a String in every case.
        val packageId = backStackEntry.arguments?.getString("packageId") ?: ""
        EditPackageScreen(
            packageId = packageId,
            onNavigateBack = { navController.popBackStack() },
        )
    }
}
