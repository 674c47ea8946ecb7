package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.ui.graphics.vector.ImageVector

// Menu item for the Profile screen
data class ProfileMenuItem(
    val icon: ImageVector,
    val title: String,
    val subtitle: String,
    val onClick: () -> Unit,
    val isDestructive: Boolean = false
)
