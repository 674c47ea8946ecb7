/*
 * Builds the composable content for the payment management destination, passing the route's
 * booking id to PaymentScreen along with a back handler.
 */
package com.renterex.booking.ui.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renterex.booking.ui.screens.main.tabs.PaymentScreen

/**
 * An absent bookingId argument falls back to an empty string. Back pops the current entry off the
 * stack.
 */
internal fun StaffPaymentManagementDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val bookingId = backStackEntry.arguments?.getString("bookingId") ?: ""
    PaymentScreen(
        bookingId = bookingId,
        onBackClick = { navController.popBackStack() }
    )
}
