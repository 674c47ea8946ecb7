/*
 * Connects SubscriptionPlansScreen to the app controller; the payment route carries the chosen
 * plan's details as route arguments.
 */
package com.renterex.booking.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renterex.booking.ui.screens.subscription.SubscriptionPlansScreen

// Plans after registering: a plan goes to its payment, back continues to Main.
internal class SubscriptionPlansDestination(private val navController: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Back is a forward move to Main that removes the plans screen inclusively, so back from
        // Main does not reopen the plans. The payment route is built from the plan's id, name,
        // type, price and duration in days.
        SubscriptionPlansScreen(
            onNavigateBack = {
                navController.navigate(Screen.Main.route) { popUpTo(Screen.SubscriptionPlans.route) { inclusive = true } }
            },
            onNavigateToPayment = { plan ->
                navController.navigate(
                    Screen.SubscriptionPayment.createRoute(plan.id, plan.planName, plan.planType, plan.price, plan.durationDays)
                )
            }
        )
    }
}
