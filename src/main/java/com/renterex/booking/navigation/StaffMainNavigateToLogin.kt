/*
 * Logout navigation that opens login and pops the stack through staff main, inclusive.
 */
package com.renterex.booking.navigation

import androidx.navigation.NavHostController

internal class StaffMainNavigateToLogin(private val navController: NavHostController): (() -> Unit) {
    override fun invoke() {
        navController.navigate(Screen.Login.route, LoginNavOptionsFromStaffMain)
    }
}
