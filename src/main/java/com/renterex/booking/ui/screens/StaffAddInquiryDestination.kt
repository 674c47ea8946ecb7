/*
 * Builds the composable content for the staff add-inquiry destination, showing AddInquiryScreen
 * with a back handler made from the given controller.
 */
package com.renterex.booking.ui.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renterex.booking.ui.screens.main.tabs.AddInquiryScreen

/**
 * The controller is captured when the destination is built, and the returned lambda ignores its
 * back stack entry.
 */
internal fun StaffAddInquiryDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    AddInquiryScreen(
        onBackClick = StaffAddInquiryBackClick(navController)
    )
}
