/*
 * Back action that pops the current top entry off the shared back stack.
 */
package com.renterex.booking.navigation

import androidx.navigation.NavHostController

internal class RegisterBack(private val navController: NavHostController): (() -> Unit) {
    override fun invoke() {
        navController.popBackStack()
    }
}
