/*
 * Defines every navigation destination as a singleton object holding a route pattern, where names
 * in braces mark path arguments. Objects with arguments also provide createRoute, which fills
 * those placeholders with concrete values to produce the path to navigate to. The pattern and its
 * builder must keep the same segment order and count, or the built path will not match its
 * destination.
 */
package com.renterex.booking.navigation

import java.net.URLEncoder

/**
 * Being sealed, every Screen is one of the objects declared here, so a when over Screen can cover
 * all cases without an else branch.
 */
sealed class Screen(val route: String) {
    // Auth screens
    object Splash : Screen("splash")
    object Onboarding : Screen("onboarding")
    object Login : Screen("login")
    object Register : Screen("register")

    // Main app screen
    // Test screen
    object Test : Screen("test")
    object Main : Screen("main")
    object StaffLogin : Screen("staff_login")
    object StaffMain : Screen("staff_main")

    object Reports : Screen("reports")
    object BusinessManagement : Screen("business_management")
    // Sub-screens
    object Dashboard : Screen("dashboard")
    object Bookings : Screen("bookings")
    /**
     * The id is inserted unencoded, so it must not contain a slash or other reserved characters,
     * or the path gains segments and no longer matches the single {bookingId} placeholder.
     */
    object BookingDetails : Screen("booking_details/{bookingId}") {
        fun createRoute(bookingId: String) = "booking_details/$bookingId"
    }
    object Inquiries : Screen("inquiries")
    object Calendar : Screen("calendar")
    object Profile : Screen("profile")
    object StaffManagement : Screen("staff_management")
    object PackageManager : Screen("package_manager")
    object Revenue : Screen("revenue")
    object Expenses : Screen("expenses")
    object AddMuhurat : Screen("add_muhurat")
    object MyMuhurats : Screen("my_muhurats")
    // Add screens
    object AddBooking : Screen("add_booking")
    object AddInquiry : Screen("add_inquiry")
    object AddStaff : Screen("add_staff")
    object EditStaff : Screen("edit_staff/{staffId}") {
        /**
         * The Int becomes its decimal text, so 7 gives "edit_staff/7".
         */
        fun createRoute(staffId: Int) = "edit_staff/$staffId"
    }
    object CreatePackage : Screen("create_package")
    object CreateMaterial : Screen("create_material")
    object CreateAddon : Screen("create_addon")
    object EditBooking : Screen("edit_booking/{bookingId}") {
        fun createRoute(bookingId: String) = "edit_booking/$bookingId"
    }
    object EditPackage : Screen("edit_package/{packageId}") {
        fun createRoute(packageId: String) = "edit_package/$packageId"
    }
    object EditMaterial : Screen("edit_material/{materialId}") {
        fun createRoute(materialId: String) = "edit_material/$materialId"
    }
    object EditAddon : Screen("edit_addon/{addonId}") {
        fun createRoute(addonId: String) = "edit_addon/$addonId"
    }
    object EditProfile : Screen("edit_profile")
    // Revenue Management screens
    object QuotationScreen : Screen("quotation/{bookingId}") {
        fun createRoute(bookingId: String) = "quotation/$bookingId"
    }
    object InvoiceScreen : Screen("invoice/{bookingId}") {
        fun createRoute(bookingId: String) = "invoice/$bookingId"
    }
    object PaymentScreen : Screen("payment/{bookingId}") {
        fun createRoute(bookingId: String) = "payment/$bookingId"
    }
    object StatusUpdateScreen : Screen("status_update/{bookingId}") {
        fun createRoute(bookingId: String) = "status_update/$bookingId"
    }
    // Subscription screens
    object SubscriptionPlans : Screen("subscription_plans")
    object SubscriptionPayment : Screen("subscription_payment/{planId}/{planName}/{planType}/{price}/{durationDays}") {
        /**
         * Segments follow the pattern's order: id, name, type, price, duration.
         */
        fun createRoute(planId: String, planName: String, planType: String, price: Double, durationDays: Int): String {
            // Form encoding turns spaces into plus signs and slashes into %2F, so "Gold Plan"
            // becomes "Gold+Plan" and stays a single segment; the reader must decode it.
            val encodedName = URLEncoder.encode(planName, "UTF-8")
            // The Double is rendered with its decimal point, so 499.0 and 30 give
            // "subscription_payment/p1/Gold+Plan/monthly/499.0/30".
            return "subscription_payment/$planId/$encodedName/$planType/$price/$durationDays"
        }
    }
}
