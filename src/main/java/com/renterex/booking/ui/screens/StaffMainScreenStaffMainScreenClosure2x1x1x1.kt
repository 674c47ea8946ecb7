package com.renterex.booking.ui.screens

import androidx.navigation.NavHostController

internal class StaffMainScreenStaffMainScreenClosure2x1x1x1(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(StaffScreen.Bookings.route)
    }
}
