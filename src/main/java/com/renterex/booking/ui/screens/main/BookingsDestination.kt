/*
 * Shows BookingsScreen and maps its four callbacks onto Screen routes of the shared controller.
 */
package com.renterex.booking.ui.screens.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renterex.booking.navigation.Screen
import com.renterex.booking.ui.screens.main.tabs.BookingsScreen

internal class BookingsDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Each booking id goes into the target route through that screen's createRoute, so
        // details, edit and payment each open for one booking. Adding opens the plain AddBooking
        // route.
        BookingsScreen(
            onAddBooking = { navController.navigate(Screen.AddBooking.route) },
            onViewDetails = { bookingId -> navController.navigate(Screen.BookingDetails.createRoute(bookingId)) },
            onEditBooking = { bookingId -> navController.navigate(Screen.EditBooking.createRoute(bookingId)) },
            onAddCollection = { bookingId -> navController.navigate(Screen.PaymentScreen.createRoute(bookingId)) },
        )
    }
}
