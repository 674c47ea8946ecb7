/*
 * Returns a composable lambda that draws a quick action's icon, for callers that take content as a
 * slot.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Decorative icon; 10dp padding around 22dp gives a 42dp square.
 */
internal fun QuickActionIconContent(action: QuickAction): @Composable () -> Unit = {
    Icon(
        action.icon,
        contentDescription = null,
        tint = action.iconColor,
        modifier = Modifier.padding(10.dp).size(22.dp),
    )
}
