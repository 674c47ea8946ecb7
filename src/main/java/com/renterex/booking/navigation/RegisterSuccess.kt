/*
 * Success action that opens the main route and drops the register entry from the back stack.
 */
package com.renterex.booking.navigation

import androidx.navigation.NavHostController

internal class RegisterSuccess(private val navController: NavHostController): (() -> Unit) {
    override fun invoke() {
        navController.navigate(Screen.Main.route, MainNavOptionsFromRegister)
    }
}
