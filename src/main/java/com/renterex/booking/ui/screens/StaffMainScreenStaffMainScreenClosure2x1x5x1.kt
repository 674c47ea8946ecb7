package com.renterex.booking.ui.screens

import androidx.navigation.NavHostController

internal class StaffMainScreenStaffMainScreenClosure2x1x5x1(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
