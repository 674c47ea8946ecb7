/*
 * Supplies the subscription plan list as route content. Back pops the current entry, and choosing
 * a plan pushes the payment route with that plan's details.
 */
package com.renterex.booking.ui.screens.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renterex.booking.navigation.Screen
import com.renterex.booking.ui.screens.subscription.SubscriptionPlansScreen

internal class SubscriptionPlansDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        SubscriptionPlansScreen(
            onNavigateBack = { navController.popBackStack() },
            onNavigateToPayment = { plan ->
                navController.navigate(
                    Screen.SubscriptionPayment.createRoute(plan.id, plan.planName, plan.planType, plan.price, plan.durationDays)
                )
            },
        )
    }
}
