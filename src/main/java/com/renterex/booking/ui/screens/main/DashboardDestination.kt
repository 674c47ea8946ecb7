/*
 * Shows the dashboard as route content and maps each of its eight shortcut callbacks to the
 * matching route. Each callback pushes that route onto the shared controller, so pressing back
 * from the target returns to the dashboard.
 */
package com.renterex.booking.ui.screens.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renterex.booking.navigation.Screen
import com.renterex.booking.ui.screens.main.tabs.DashboardScreen

internal class DashboardDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // None of these navigate calls set popUpTo or launchSingleTop, unlike the bottom bar in
        // MainScreen. A route that is already on the stack is therefore pushed again as a new
        // entry.
        DashboardScreen(
            onNavigateToAddBooking = { navController.navigate(Screen.AddBooking.route) },
            onNavigateToBookings = { navController.navigate(Screen.Bookings.route) },
            onNavigateToCalendar = { navController.navigate(Screen.Calendar.route) },
            onNavigateToInquiries = { navController.navigate(Screen.Inquiries.route) },
            onNavigateToAddInquiry = { navController.navigate(Screen.AddInquiry.route) },
            onNavigateToReports = { navController.navigate(Screen.Reports.route) },
            onNavigateToRevenue = { navController.navigate(Screen.Revenue.route) },
            onNavigateToExpenses = { navController.navigate(Screen.Expenses.route) },
        )
    }
}
