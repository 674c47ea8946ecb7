/*
 * Wraps a back arrow button as a composable function object for a top bar's navigation slot; a tap
 * just calls the given callback.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class CatalogBackNavigationIcon(
    private val onNavigateBack: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(onClick = onNavigateBack) { Icon(Icons.Default.ArrowBack, contentDescription = "Back") }
    }
}
