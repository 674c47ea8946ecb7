/*
 * Data class pairing a status value with its display label, icon and color.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class StatusOption(
    val value: String,
    val label: String,
    val icon: ImageVector,
    val color: Color
)
