/*
 * Wraps content in MaterialTheme using a light colour scheme built from the design-system palette;
 * roles not set here keep lightColorScheme's defaults.
 */
package com.renterex.booking.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

private val LightColors = lightColorScheme(
    primary = DSBlue,
    secondary = DSGold,
    tertiary = DSGreen,
    error = DSRed
)

@Composable
fun RenteRexBookingTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = LightColors, content = content)
}
