/*
 * Shows AddBookingScreen for its route, passing four optional prefill values read from the route
 * arguments.
 */
package com.renterex.booking.ui.screens.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renterex.booking.navigation.Screen
import com.renterex.booking.ui.screens.main.tabs.AddBookingScreen

internal class AddBookingDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Arguments may be missing; a null bundle or an absent key gives null for that field.
        val args = backStackEntry.arguments
        // Viewing a booking first pops this form, so back from the details screen skips the
        // finished form.
        AddBookingScreen(
            onBackClick = { navController.popBackStack() },
            inquiryId = args?.getString("inquiryId"),
            customerName = args?.getString("customerName"),
            mobile = args?.getString("mobile"),
            businessId = args?.getString("businessId"),
            onViewBookingDetails = { bookingId ->
                navController.popBackStack()
                navController.navigate(Screen.BookingDetails.createRoute(bookingId))
            },
        )
    }
}
