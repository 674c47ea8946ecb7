package com.renterex.booking.ui.screens

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

internal class StaffMainScreenStaffMainScreenClosure2x1(
    private val staffName: String,
    private val staffRole: String,
    private val onLogout: () -> Unit,
    private val navController: NavHostController
) : (NavGraphBuilder) -> Unit {

    override fun invoke(builder: NavGraphBuilder) {
        // ── Dashboard ──────────────────────────────────────────────────────────
        builder.composable(
            route = StaffScreen.Dashboard.route,
            content = StaffMainScreenStaffMainScreenClosure2x1x1(staffName, staffRole, onLogout, navController)
        )

        // ── Bookings, Inquiries ───────────────────────────────────────────────
        builder.composable(
            route = StaffScreen.Bookings.route,
            content = StaffMainScreenStaffMainScreenClosure2x1x2(navController)
        )

        builder.composable(
            route = StaffScreen.Inquiries.route,
            content = StaffMainScreenStaffMainScreenClosure2x1x3(navController)
        )

        // ── Add Booking ────────────────────────────────────────────────────────
        builder.composable(
            route = StaffScreen.AddBooking.route,
            content = StaffMainScreenStaffMainScreenClosure2x1x4(navController)
        )

        // ── Add Inquiry ────────────────────────────────────────────────────────
        builder.composable(
            route = StaffScreen.AddInquiry.route,
            content = StaffMainScreenStaffMainScreenClosure2x1x5(navController)
        )

        // ── Booking Details ────────────────────────────────────────────────────
        builder.composable(
            route = StaffScreen.BookingDetails.route,
            content = StaffMainScreenStaffMainScreenClosure2x1x6(navController)
        )

        // ── Payment Management ─────────────────────────────────────────────────
        builder.composable(
            route = StaffScreen.PaymentManagement.route,
            content = StaffMainScreenStaffMainScreenClosure2x1x7(navController)
        )

        // ── Status Update ──────────────────────────────────────────────────────
        builder.composable(
            route = StaffScreen.StatusUpdate.route,
            content = StaffMainScreenStaffMainScreenClosure2x1x8(navController)
        )

        // ── Quotation / Invoice ────────────────────────────────────────────────
        builder.composable(
            route = StaffScreen.Quotation.route,
            content = StaffMainScreenStaffMainScreenClosure2x1x9(navController)
        )
        builder.composable(
            route = StaffScreen.Invoice.route,
            content = StaffMainScreenStaffMainScreenClosure2x1x10(navController)
        )

        // ── Edit Booking ───────────────────────────────────────────────────────
        builder.composable(
            route = StaffScreen.EditBooking.route,
            content = StaffMainScreenStaffMainScreenClosure2x1x11(navController)
        )
    }
}
