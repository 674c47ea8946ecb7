/*
 * Renders the booking status screen for the booking id held in the navigation arguments, with a
 * back action that pops the current entry off the stack.
 */
package com.renterex.booking.ui.screens.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renterex.booking.ui.screens.main.tabs.BookingStatusScreen

internal class BookingStatusDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing arguments bundle or "bookingId" key gives an empty string.
        val bookingId = backStackEntry.arguments?.getString("bookingId") ?: ""
        BookingStatusScreen(
            bookingId = bookingId,
            onBackClick = { navController.popBackStack() },
        )
    }
}
