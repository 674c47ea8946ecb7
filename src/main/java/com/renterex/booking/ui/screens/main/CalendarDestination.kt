/*
 * Shows CalendarScreen for its route, with one callback that opens the plain AddBooking route.
 */
package com.renterex.booking.ui.screens.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renterex.booking.navigation.Screen
import com.renterex.booking.ui.screens.main.tabs.CalendarScreen

internal class CalendarDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The calendar passes no date or other argument, so AddBooking opens here without route
        // arguments.
        CalendarScreen(
            onAddBooking = { navController.navigate(Screen.AddBooking.route) },
        )
    }
}
