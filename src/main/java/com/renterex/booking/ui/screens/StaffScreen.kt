package com.renterex.booking.ui.screens

// ─── Navigation Routes ────────────────────────────────────────────────────────
sealed class StaffScreen(val route: String) {
    /**
     * Fixed routes with no arguments are navigated to by their route value directly.
     */
    object Dashboard : StaffScreen("staff_dashboard")
    object Bookings : StaffScreen("staff_bookings")
    object Inquiries : StaffScreen("staff_inquiries")
    object Payments : StaffScreen("staff_payments")

    // Parameterised detail screens — bookingId is the nav argument
    object StatusUpdate : StaffScreen("staff_status_update/{bookingId}") {
        /**
         * The prefix must match the route pattern above exactly, or no destination matches. For
         * example, "B12" gives "staff_status_update/B12". bookingId is inserted as is, so it
         * should be one path segment with no "/".
         */
        fun createRoute(bookingId: String) = "staff_status_update/$bookingId"
    }
    object BookingDetails : StaffScreen("staff_booking_details/{bookingId}") {
        fun createRoute(bookingId: String) = "staff_booking_details/$bookingId"
    }
    object Invoice : StaffScreen("staff_invoice/{bookingId}") {
        fun createRoute(bookingId: String) = "staff_invoice/$bookingId"
    }

    // Forms for new entries — no bookingId required
    object AddBooking    : StaffScreen("staff_add_booking")
    object AddInquiry    : StaffScreen("staff_add_inquiry")

    // Edit an existing booking
    object EditBooking : StaffScreen("staff_edit_booking/{bookingId}") {
        fun createRoute(bookingId: String) = "staff_edit_booking/$bookingId"
    }

    // Quotation page for a booking
    object Quotation : StaffScreen("staff_quotation/{bookingId}") {
        fun createRoute(bookingId: String) = "staff_quotation/$bookingId"
    }

    // Payment management for a booking
    object PaymentManagement : StaffScreen("staff_payment_management/{bookingId}") {
        /**
         * Same prefix rule as StatusUpdate, for payment management.
         */
        fun createRoute(bookingId: String) = "staff_payment_management/$bookingId"
    }
}
