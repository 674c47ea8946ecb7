/*
 * Renders the add-booking screen as a navigation destination: back pops the stack, and viewing a
 * saved booking pushes the details route built from its id.
 */
package com.renterex.booking.ui.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renterex.booking.ui.screens.main.tabs.AddBookingScreen

internal class StaffAddBookingDestination(private val navController: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The animation scope and back stack entry go unread, so this destination takes no route
        // arguments.
        AddBookingScreen(
            onBackClick = { navController.popBackStack() },
            onViewBookingDetails = { bookingId -> navController.navigate(StaffScreen.BookingDetails.createRoute(bookingId)) },
        )
    }
}
