/*
 * Callable object that moves the given controller to the StaffScreen Bookings route.
 */
package com.renterex.booking.ui.screens

import androidx.navigation.NavHostController

internal class NavigateToStaffBookings(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(StaffScreen.Bookings.route)
    }
}
