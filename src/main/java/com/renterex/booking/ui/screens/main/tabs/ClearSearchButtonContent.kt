/*
 * Draws an always-enabled icon button that clears the search by handing onSearchQueryChange an
 * empty string through ClearSearchClick.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class ClearSearchButtonContent(
    private val onSearchQueryChange: (String) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Keyed on the callback, so the same handler object survives recompositions until a new
        // callback arrives.
        val clearSearch = remember(onSearchQueryChange) { ClearSearchClick(onSearchQueryChange) }
        IconButton(onClick = clearSearch, enabled = true) {
            Icon(Icons.Default.Clear, contentDescription = "Clear search")
        }
    }
}
