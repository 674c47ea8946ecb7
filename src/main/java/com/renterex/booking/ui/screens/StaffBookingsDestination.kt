/*
 * Hosts the bookings list as a navigation destination and turns each of its four callbacks into a
 * navigate call on the shared controller. Three of them pass the booking id into a route builder,
 * and adding a booking uses a fixed route.
 */
package com.renterex.booking.ui.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renterex.booking.ui.screens.main.tabs.BookingsScreen

internal class StaffBookingsDestination(private val navController: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        BookingsScreen(
            onAddBooking = { navController.navigate(StaffScreen.AddBooking.route) },
            onViewDetails = { bookingId -> navController.navigate(StaffScreen.BookingDetails.createRoute(bookingId)) },
            onEditBooking = { bookingId -> navController.navigate(StaffScreen.EditBooking.createRoute(bookingId)) },
            onAddCollection = { bookingId -> navController.navigate(StaffScreen.BookingDetails.createRoute(bookingId)) },
        )
    }
}
