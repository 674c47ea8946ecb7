/*
 * Builds the main part of the app's navigation graph by registering one destination per screen
 * route. The class is itself a function of NavGraphBuilder, so an instance can be passed to
 * whatever builds the graph. Every destination gets the same NavHostController, so all screens
 * navigate through one shared controller. Only the profile destination also gets the login
 * callback. Routes that carry values declare them with navArgument, which pairs each placeholder
 * name with an argument builder object.
 */
package com.renterex.booking.ui.screens.main

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.renterex.booking.navigation.Screen

/**
 * Keeps the controller and the login callback only to hand them to destinations when they are
 * registered. It holds no other state.
 */
internal class MainScreenNavGraph(
    private val navController: NavHostController,
    private val onNavigateToLogin: () -> Unit
) : (NavGraphBuilder) -> Unit {
    /**
     * Called with the graph builder. Destinations are registered in call order, and no route can
     * be navigated to until this has run.
     */
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        // Scoping to the builder lets each composable call register on it without naming a
        // receiver.
        with(navGraphBuilder) {
            // The content is a destination object created here, once per graph build, not once per
            // visit.
            composable(Screen.Dashboard.route, content = DashboardDestination(navController))
            composable(Screen.Calendar.route, content = CalendarDestination(navController))
            composable(Screen.Bookings.route, content = BookingsDestination(navController))
            composable(Screen.Inquiries.route, content = InquiriesDestination(navController))
            composable(Screen.Expenses.route, content = ExpensesDestination(navController))
            // The AddBooking entry below adds a query string with four placeholders. Each
            // placeholder name must match its navArgument name so that value is parsed into the
            // back stack entry's arguments.
            composable(Screen.Revenue.route, content = RevenueDestination(navController))

            // ── Reports ───────────────────────────────────────────────
            composable(Screen.Reports.route, content = ReportsDestination(navController))

            // ── Profile ───────────────────────────────────────────────
            composable(Screen.Profile.route, content = ProfileDestination(onNavigateToLogin, navController))

            // ── Booking Sub-screens ───────────────────────────────────
            composable(
                route = Screen.AddBooking.route + "?inquiryId={inquiryId}&customerName={customerName}&mobile={mobile}&businessId={businessId}",
                arguments = listOf(
                    navArgument("inquiryId", InquiryIdArgument),
                    navArgument("customerName", CustomerNameArgument),
                    navArgument("mobile", MobileArgument),
                    navArgument("businessId", BusinessIdArgument)
                ),
                content = AddBookingDestination(navController)
            )
            // This entry has no arguments list, so any placeholder in its route is read with
            // Navigation's default string type.
            composable(Screen.EditBooking.route, content = EditBookingDestination(navController))

            // Same as EditBooking: any value in this route is read as a string.
            composable(Screen.BookingDetails.route, content = BookingDetailsDestination(navController))

            // ── Action Screens ────────────────────────────────────────
            composable(Screen.PaymentScreen.route, content = PaymentDestination(navController))
            composable(Screen.InvoiceScreen.route, content = InvoiceDestination(navController))
            composable(Screen.StatusUpdateScreen.route, content = BookingStatusDestination(navController))
            composable(Screen.QuotationScreen.route, content = QuotationDestination(navController))

            // ── Inquiry Sub-screens ───────────────────────────────────
            composable(Screen.AddInquiry.route, content = AddInquiryDestination(navController))

            // ── Profile & Management ──────────────────────────────────
            composable(Screen.EditProfile.route, content = EditProfileDestination(navController))
            composable(Screen.BusinessManagement.route, content = BusinessManagementDestination(navController))

            // ── Catalog ───────────────────────────────────────────────
            composable(Screen.PackageManager.route, content = PackageManagerDestination(navController))
            // The create routes declare no arguments. The edit routes below each declare one id
            // argument.
            composable(Screen.CreatePackage.route,  content = CreatePackageDestination(navController))
            composable(Screen.CreateAddon.route,    content = CreateAddonDestination(navController))
            composable(Screen.CreateMaterial.route, content = CreateMaterialDestination(navController))
            // "packageId" must match the placeholder in the EditPackage route, or the value will
            // not reach the entry's arguments. PackageIdArgument is the builder block that sets up
            // that argument.
            composable(Screen.EditPackage.route, arguments = listOf(navArgument("packageId", PackageIdArgument)), content = EditPackageDestination(navController))
            // The same naming rule applies to "addonId" and its placeholder in the EditAddon
            // route.
            composable(Screen.EditAddon.route,   arguments = listOf(navArgument("addonId", AddonIdArgument)), content = EditAddonDestination(navController))
            // The same naming rule applies to "materialId" and its placeholder in the EditMaterial
            // route.
            composable(Screen.EditMaterial.route, arguments = listOf(navArgument("materialId", MaterialIdArgument)), content = EditMaterialDestination(navController))

            // ── Subscription ──────────────────────────────────────────
            composable(Screen.SubscriptionPlans.route,   content = SubscriptionPlansDestination(navController))
            composable(Screen.SubscriptionPayment.route, content = SubscriptionPaymentDestination(navController))

            // ── Muhurat ───────────────────────────────────────────────
            composable(Screen.MyMuhurats.route, content = MyMuhuratsDestination(navController))
            composable(Screen.AddMuhurat.route, content = AddMuhuratDestination(navController))

            // ── Staff Management ──────────────────────────────────────
            composable(Screen.StaffManagement.route, content = StaffManagementDestination(navController))
            // AddStaff takes no arguments, while EditStaff below declares a typed staff id.
            composable(Screen.AddStaff.route,        content = AddStaffDestination(navController))
            // "staffId" must match the placeholder in the EditStaff route so StaffIdArgument's
            // settings apply to that value.
            composable(
                Screen.EditStaff.route,
                arguments = listOf(navArgument("staffId", StaffIdArgument)),
                content = EditStaffDestination(navController)
            )
        }
    }
}
