/*
 * Back-click handler that pops the top entry off the navigation back stack.
 */
package com.renterex.booking.ui.screens

import androidx.navigation.NavHostController

internal class StaffAddInquiryBackClick(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
