/*
 * Fills the package type dropdown with one item per entry in packageTypes, in list order, and
 * upper-cases each label's first letter. A click first stores the raw type string in
 * packageTypeState and then sets expandedState to false. As a result, the stored value keeps its
 * original case and the menu closes.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// The package type menu: picking a type stores it and closes the menu
internal class PackageTypeMenuContent(
    private val packageTypes: List<String>,
    private val packageTypeState: MutableState<String>,
    private val expandedState: MutableState<Boolean>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(column: ColumnScope) {
        packageTypes.forEach { type ->
            DropdownMenuItem(
                text = { Text(type.replaceFirstChar { it.uppercase() }) },
                onClick = {
                    packageTypeState.value = type
                    expandedState.value = false
                }
            )
        }
    }
}
