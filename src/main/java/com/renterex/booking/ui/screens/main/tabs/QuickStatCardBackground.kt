/*
 * Returns a draw lambda that tints a faint curved region on a stat card's right side.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope

internal fun QuickStatCardBackground(stat: QuickStat): DrawScope.() -> Unit = {
    // Faint curved shape filling the card's right side
    val curve = Path().apply {
        moveTo(size.width * 0.55f, 0f)
        // On a 200×100 card the curve runs from (110,0) to (220,100), past the right edge, and
        // lineTo then returns to the corner.
        cubicTo(
            size.width * 0.9f, size.height * 0.1f,
            size.width * 0.7f, size.height * 0.8f,
            size.width * 1.1f, size.height * 1f,
        )
        lineTo(size.width, size.height)
        lineTo(size.width, 0f)
        close()
    }
    drawPath(curve, color = stat.iconColor.copy(alpha = 0.08f))
}
