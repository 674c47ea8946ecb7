package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BusinessCenter
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Handshake
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.renterex.booking.ui.theme.DSBlue

// A clickable, selectable chip that shows an icon above its label.
@Composable
private fun BookingTypeChip(
    label: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val bg = if (isSelected) DSBlue else MaterialTheme.colorScheme.surfaceVariant
    val fg = if (isSelected) Color.White else MaterialTheme.colorScheme.onSurface
    Surface(
        modifier = modifier
            .padding(horizontal = 4.dp)
            .height(64.dp)
            .clickable { onClick() },
        shape = RoundedCornerShape(50),
        color = bg,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Surface(
                modifier = Modifier.size(32.dp),
                shape = RoundedCornerShape(50),
                color = fg.copy(alpha = 0.15f)
            ) {
                BookingTypeChipContent(label, fg)
            }
            Spacer(Modifier.height(4.dp))
            Text(label, color = fg, style = MaterialTheme.typography.labelMedium)
        }
    }
}

@Composable
private fun BookingTypeChipContent(label: String, color: Color) {
    // simple icons depending on label content
    val original = when {
        label.contains("Personal", true) -> Icons.Filled.Person
        label.contains("Corporate", true) -> Icons.Filled.Handshake
        label.contains("Business", true) -> Icons.Filled.BusinessCenter
        label.contains("Astrology", true) -> Icons.Filled.DateRange
        else -> Icons.Filled.MoreHoriz
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentSize()
    ) {
        androidx.compose.material3.Icon(
            imageVector = original,
            contentDescription = label,
            tint = color,
            modifier = Modifier.size(20.dp)
        )
    }
}
