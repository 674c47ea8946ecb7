/*
 * Callable object that, when run, sends the shared controller to Main with the
 * MainNavOptionsFromLogin options.
 */
package com.renterex.booking.navigation

import androidx.navigation.NavHostController

internal class LoginSuccess(private val navController: NavHostController): (() -> Unit) {
    override fun invoke() {
        navController.navigate(Screen.Main.route, MainNavOptionsFromLogin)
    }
}
