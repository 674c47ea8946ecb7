/*
 * Shows the inquiry list and wires up its two actions. Adding pushes the add-inquiry route.
 * Converting an inquiry pushes the add-booking route with the inquiry's id, person name, mobile
 * number and business id appended as query parameters.
 */
package com.renterex.booking.ui.screens.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import android.net.Uri
import com.renterex.booking.navigation.Screen
import com.renterex.booking.ui.screens.main.tabs.InquiriesScreen

internal class InquiriesDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        InquiriesScreen(
            onAddInquiry = { navController.navigate(Screen.AddInquiry.route) },
            onConvertToBooking = { inquiry ->
                navController.navigate(
                    Screen.AddBooking.route + "?inquiryId=${inquiry.id}" +
                        "&customerName=${Uri.encode(inquiry.inquiry_person_name)}" +
                        "&mobile=${Uri.encode(inquiry.mobile_number)}&businessId=${inquiry.business_id}"
                )
            },
        )
    }
}
