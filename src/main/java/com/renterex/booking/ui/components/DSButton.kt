/*
 * Design-system button: a single composable that draws either a filled or an outlined Material 3
 * button, both around the same icon-and-text content.
 */
package com.renterex.booking.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

enum class DSButtonType { PRIMARY, OUTLINE }

@Composable
fun DSButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    type: DSButtonType = DSButtonType.PRIMARY,
    enabled: Boolean = true,
    icon: ImageVector? = null
) {
    // Built once and passed to whichever button is chosen, so both types lay out the same way: an
    // optional 18 dp icon, an 8 dp gap, then the text.
    val content: @Composable () -> Unit = {
        if (icon != null) {
            // The icon has no content description because the text next to it already names the
            // action for accessibility services.
            Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
        }
        Text(text)
    }
    when (type) {
        DSButtonType.PRIMARY -> Button(onClick = onClick, modifier = modifier, enabled = enabled) { content() }
        DSButtonType.OUTLINE -> OutlinedButton(onClick = onClick, modifier = modifier, enabled = enabled) { content() }
    }
}
