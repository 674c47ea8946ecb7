/*
 * Pairs a bottom-bar tab's title and icon with its route.
 */
package com.renterex.booking.ui.screens.main

import androidx.compose.ui.graphics.vector.ImageVector

data class BottomNavItem(
    val title: String,
    val icon: ImageVector,
    val route: String
)
