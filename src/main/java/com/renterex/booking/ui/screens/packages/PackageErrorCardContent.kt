/*
 * Fills an error card's column with the message as text padded by 16 dp. The text uses the theme's
 * onErrorContainer colour, which matches the errorContainer background that PackageErrorCard sets.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class PackageErrorCardContent(
    private val error: String
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(column: ColumnScope) {
        Text(error, color = MaterialTheme.colorScheme.onErrorContainer, modifier = Modifier.padding(16.dp))
    }
}
