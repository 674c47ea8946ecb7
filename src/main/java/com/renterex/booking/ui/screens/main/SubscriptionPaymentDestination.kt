/*
 * Opens the payment screen for a plan whose details all arrive as navigation arguments. Text
 * fields are read directly, and the numeric fields are parsed from strings.
 */
package com.renterex.booking.ui.screens.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renterex.booking.ui.screens.subscription.SubscriptionPaymentScreen

internal class SubscriptionPaymentDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Read once and shared by the five lookups; a null bundle makes every field fall back to
        // its default.
        val args = backStackEntry.arguments
        SubscriptionPaymentScreen(
            planId = args?.getString("planId") ?: "",
            planName = args?.getString("planName") ?: "",
            planType = args?.getString("planType") ?: "",
            price = args?.getString("price")?.toDoubleOrNull() ?: 0.0,
            durationDays = args?.getString("durationDays")?.toIntOrNull() ?: 0,
            onNavigateBack = { navController.popBackStack() },
        )
    }
}
