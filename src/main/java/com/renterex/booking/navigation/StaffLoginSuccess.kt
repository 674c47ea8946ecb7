package com.renterex.booking.navigation

import androidx.navigation.NavHostController

internal class StaffLoginSuccess(private val navController: NavHostController):
    ((Map<String, Any?>) -> Unit) {
    override fun invoke(staffData: Map<String, Any?>) {
        navController.navigate(Screen.StaffMain.route, StaffMainNavOptions)
        navController.currentBackStackEntry?.savedStateHandle?.apply { set("staffName", staffData["full_name"]); set("staffRole", staffData["role"]) }
    }
}
