/*
 * Builds the composable content for the booking details destination. It reads the booking id from
 * the back stack entry and routes each screen action to a navigation call on the controller.
 */
package com.renterex.booking.ui.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renterex.booking.ui.screens.main.tabs.BookingDetailsScreen

/**
 * A missing bookingId argument becomes an empty string instead of failing, so the screen must
 * handle an empty id. Back pops the stack. Each other action pushes a StaffScreen route built from
 * the id the screen hands back.
 */
internal fun StaffBookingDetailsDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val bookingId = backStackEntry.arguments?.getString("bookingId") ?: ""
    BookingDetailsScreen(
        bookingId = bookingId,
        onBackClick = { navController.popBackStack() },
        onEditClick = { id -> navController.navigate(StaffScreen.EditBooking.createRoute(id)) },
        onPaymentClick = { id -> navController.navigate(StaffScreen.PaymentManagement.createRoute(id)) },
        onInvoiceClick = { id -> navController.navigate(StaffScreen.Invoice.createRoute(id)) },
        onStatusClick = { id -> navController.navigate(StaffScreen.StatusUpdate.createRoute(id)) },
        onQuotationClick = { id -> navController.navigate(StaffScreen.Quotation.createRoute(id)) }
    )
}
