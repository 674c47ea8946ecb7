package com.renterex.booking.ui.screens

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * StaffNavItem
 *
 * Represents a single navigation item for the Staff role.
 */
internal data class StaffNavItem(
    val route: String,         // The string destination assigned in the Nav Graph
    val icon: ImageVector,     // The icon shown for the item
    val label: String          // Human-readable tab name
)
