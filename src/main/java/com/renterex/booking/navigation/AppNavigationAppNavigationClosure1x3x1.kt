package com.renterex.booking.navigation

import androidx.navigation.NavHostController

internal class AppNavigationAppNavigationClosure1x3x1(private val navController: NavHostController): (() -> Unit) {
    override fun invoke() {
        navController.navigate(Screen.Main.route, MainNavOptionsFromLogin)
    }
}
