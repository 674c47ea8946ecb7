/*
 * Pairs an icon and a label with the callback for one action entry.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.ui.graphics.vector.ImageVector

internal data class QuickActionItem(
    val icon: ImageVector,
    val label: String,
    val onClick: () -> Unit
)
