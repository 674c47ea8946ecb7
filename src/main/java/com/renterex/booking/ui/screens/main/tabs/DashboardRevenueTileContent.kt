/*
 * Draws the body of the dashboard's revenue card: a blue-tinted rounded badge with the shared
 * revenue icon, a title with a subtitle, and a trailing chevron. DashboardTiles holds it as
 * revenueCard, which DashboardScreen hands to a clickable Card.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.renterex.booking.ui.theme.DSBlue

/**
 * Card's content slot runs in ColumnScope, hence the receiver type, although the layout is a
 * single Row.
 */
internal val DashboardRevenueTileContent: @Composable ColumnScope.() -> Unit = {
  Row(modifier = Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
    // DSBlue at 12% opacity frames the revenueIcon lambda that DashboardTiles creates once.
    Surface(shape = RoundedCornerShape(14.dp), color = DSBlue.copy(alpha = 0.12f),
      content = DashboardTiles.revenueIcon)
    // The weighted column takes the free width, keeping the chevron at the right edge.
    Column(modifier = Modifier.padding(start = 12.dp).weight(1f)) {
      Text(text = "Revenue", style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold))
      Text(text = "Revenue by business and month", style = MaterialTheme.typography.bodySmall, color =
      MaterialTheme.colorScheme.onSurface.copy(alpha = 0.65f), modifier = Modifier.padding(top = 2.dp))
    }
    // Decorative only: a null content description keeps it out of accessibility output.
    Icon(imageVector = Icons.Default.ChevronRight, contentDescription = null, modifier = Modifier, tint =
    MaterialTheme.colorScheme.onSurface.copy(alpha = 0.45f))
  }
}
