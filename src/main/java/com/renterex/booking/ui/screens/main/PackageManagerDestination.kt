/*
 * Shows the package manager as route content and connects its seven callbacks to the shared
 * controller. Back pops the current entry. The three create actions push fixed routes. The three
 * edit actions push routes built from the id of the chosen item.
 */
package com.renterex.booking.ui.screens.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renterex.booking.navigation.Screen
import com.renterex.booking.ui.screens.packages.PackageManagerScreen

internal class PackageManagerDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        PackageManagerScreen(
            onBackClick = { navController.popBackStack() },
            onCreatePackage = { navController.navigate(Screen.CreatePackage.route) },
            onCreateAddon = { navController.navigate(Screen.CreateAddon.route) },
            onCreateMaterial = { navController.navigate(Screen.CreateMaterial.route) },
            onEditPackage = { packageId -> navController.navigate(Screen.EditPackage.createRoute(packageId)) },
            onEditAddon = { addonId -> navController.navigate(Screen.EditAddon.createRoute(addonId)) },
            onEditMaterial = { materialId -> navController.navigate(Screen.EditMaterial.createRoute(materialId)) },
        )
    }
}
