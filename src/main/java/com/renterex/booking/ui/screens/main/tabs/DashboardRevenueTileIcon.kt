package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CurrencyRupee
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renterex.booking.ui.theme.DSBlue

// Icon content of the Revenue tile's surface.
internal val DashboardRevenueTileIcon: @Composable () -> Unit = {
  Icon(imageVector = Icons.Default.CurrencyRupee, contentDescription = null, tint = DSBlue,
    modifier = Modifier.padding(10.dp).size(22.dp))
}
