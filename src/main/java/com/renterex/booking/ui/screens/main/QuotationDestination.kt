/*
 * Renders the quotation screen for the booking id from the navigation arguments and gives it a
 * QuotationBackClick instance as its back action instead of an inline lambda.
 */
package com.renterex.booking.ui.screens.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renterex.booking.ui.screens.main.tabs.QuotationScreen

internal class QuotationDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Empty string if the arguments bundle or "bookingId" key is missing.
        val bookingId = backStackEntry.arguments?.getString("bookingId") ?: ""
        QuotationScreen(
            bookingId = bookingId,
            onNavigateBack = QuotationBackClick(navController),
        )
    }
}
