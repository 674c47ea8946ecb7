/*
 * Holds the title, subtitle, icon, icon colour and click callback for one quick action entry.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class QuickAction(
    val title: String,
    val icon: ImageVector,
    val iconColor: Color,
    val subtitle: String,
    val onClick: () -> Unit,
)
