/*
 * Staff button action that pushes staff login on top, leaving login beneath it for back.
 */
package com.renterex.booking.navigation

import androidx.navigation.NavHostController

internal class NavigateToStaffLogin(private val navController: NavHostController): (() -> Unit) {
    override fun invoke() {
        navController.navigate(Screen.StaffLogin.route)
    }
}
