/*
 * Registers every staff screen route on a navigation graph builder, pairing each route from
 * StaffScreen with a destination object that is used directly as that route's content. The class
 * is itself a function of NavGraphBuilder, so an instance can be passed wherever a graph-building
 * lambda is expected. Each destination receives the shared navController so it can navigate to the
 * others.
 */
package com.renterex.booking.ui.screens

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

/**
 * Only the dashboard destination gets the staff name, role and logout callback. The remaining
 * constructor values are passed through untouched.
 */
internal class StaffNavGraph(
    private val staffName: String,
    private val staffRole: String,
    private val onLogout: () -> Unit,
    private val navController: NavHostController
) : (NavGraphBuilder) -> Unit {

    /**
     * The destination objects are constructed here, once for each call to invoke, rather than on
     * each recomposition. Any state a destination keeps in its own fields therefore lasts as long
     * as the built graph.
     */
    override fun invoke(builder: NavGraphBuilder) {
        // ── Dashboard ──────────────────────────────────────────────────────────
        builder.composable(
            route = StaffScreen.Dashboard.route,
            content = StaffDashboardDestination(staffName, staffRole, onLogout, navController)
        )

        // ── Bookings, Inquiries ───────────────────────────────────────────────
        builder.composable(
            route = StaffScreen.Bookings.route,
            content = StaffBookingsDestination(navController)
        )

        // Inquiries is registered separately from Bookings but under the same section comment. Its
        // destination also needs only navController.
        builder.composable(
            route = StaffScreen.Inquiries.route,
            content = StaffInquiriesDestination(navController)
        )

        // ── Add Booking ────────────────────────────────────────────────────────
        builder.composable(
            route = StaffScreen.AddBooking.route,
            content = StaffAddBookingDestination(navController)
        )

        // ── Add Inquiry ────────────────────────────────────────────────────────
        builder.composable(
            route = StaffScreen.AddInquiry.route,
            content = StaffAddInquiryDestination(navController)
        )

        // ── Booking Details ────────────────────────────────────────────────────
        builder.composable(
            route = StaffScreen.BookingDetails.route,
            content = StaffBookingDetailsDestination(navController)
        )

        // ── Payment Management ─────────────────────────────────────────────────
        builder.composable(
            route = StaffScreen.PaymentManagement.route,
            content = StaffPaymentManagementDestination(navController)
        )

        // ── Status Update ──────────────────────────────────────────────────────
        builder.composable(
            route = StaffScreen.StatusUpdate.route,
            content = StaffStatusUpdateDestination(navController)
        )

        // ── Quotation / Invoice ────────────────────────────────────────────────
        builder.composable(
            route = StaffScreen.Quotation.route,
            content = StaffQuotationDestination(navController)
        )
        // Quotation and Invoice are distinct routes with separate destinations, even though they
        // share one section comment.
        builder.composable(
            route = StaffScreen.Invoice.route,
            content = StaffInvoiceDestination(navController)
        )

        // ── Edit Booking ───────────────────────────────────────────────────────
        builder.composable(
            route = StaffScreen.EditBooking.route,
            content = StaffEditBookingDestination(navController)
        )
    }
}
