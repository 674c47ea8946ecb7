/*
 * Shows a package type with only its first character upper-cased, leaving the rest as stored.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class EditPackageTypeOptionText(
    private val type: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(type.replaceFirstChar { it.uppercase() })
    }
}
