/*
 * Builds the booking details destination. It reads the booking id from the back stack entry and
 * gives the details screen callbacks that either pop back or push routes for editing, payment,
 * invoice, status and quotation.
 */
package com.renterex.booking.ui.screens.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renterex.booking.navigation.Screen
import com.renterex.booking.ui.screens.main.tabs.BookingDetailsScreen

internal class BookingDetailsDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Falls back to an empty string when the entry has no arguments bundle or no "bookingId"
        // key, so the screen always gets a non-null id.
        val bookingId = backStackEntry.arguments?.getString("bookingId") ?: ""
        // Each forward callback builds its route from the id the screen passes in, not from the
        // bookingId read above.
        BookingDetailsScreen(
            bookingId = bookingId,
            onBackClick = { navController.popBackStack() },
            onEditClick = { id -> navController.navigate(Screen.EditBooking.createRoute(id)) },
            onPaymentClick = { id -> navController.navigate(Screen.PaymentScreen.createRoute(id)) },
            onInvoiceClick = { id -> navController.navigate(Screen.InvoiceScreen.createRoute(id)) },
            onStatusClick = { id -> navController.navigate(Screen.StatusUpdateScreen.createRoute(id)) },
            onQuotationClick = { id -> navController.navigate(Screen.QuotationScreen.createRoute(id)) },
        )
    }
}
