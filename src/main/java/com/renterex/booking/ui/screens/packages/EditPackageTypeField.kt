/*
 * Shows a read-only package-type field that opens a dropdown of the given type strings. Picking
 * one stores it and closes the menu. Expansion and selection live in two MutableStates passed in,
 * so the caller owns both and sees the choice. The expand-change handler, the dismiss handler and
 * the trailing icon are each handed the same expandedState, and the menu's open flag is read from
 * it.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
internal class EditPackageTypeField(
    private val expandedState: MutableState<Boolean>,
    private val packageTypeState: MutableState<String>,
    private val packageTypes: List<String>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // The keyless remember builds the expand-change handler once for this call site. It stays
        // bound to whichever expandedState was passed at first composition.
        ExposedDropdownMenuBox(
            expanded = expandedState.value,
            onExpandedChange = remember { EditPackageTypeMenuExpandedChange(expandedState) },
        ) {
            // Show the stored type with its first letter capitalized
            val text = packageTypeState.value.replaceFirstChar { it.uppercase() }

            // readOnly blocks typing, so the value changes only through a menu item click.
            // menuAnchor positions the dropdown against this field.
            OutlinedTextField(
                value = text,
                onValueChange = EditPackageTypeNoOpChange,
                readOnly = true,
                label = { Text(text = "Package Type") },
                leadingIcon = { Icon(Icons.Default.Info, contentDescription = null) },
                modifier = Modifier
                    .menuAnchor()
                    .fillMaxWidth(),
                trailingIcon = EditPackageTypeTrailingIcon(expandedState),
            )

            ExposedDropdownMenu(
                expanded = expandedState.value,
                onDismissRequest = remember { EditPackageTypeMenuDismiss(expandedState) },
            ) {
                // Items appear in list order, one per entry. Duplicate strings give duplicate
                // items, and an empty list opens an empty menu.
                packageTypes.forEach { type ->
                    DropdownMenuItem(
                        text = EditPackageTypeOptionText(type),
                        onClick = remember(type) {
                            {
                                // The raw string is stored and only the display above capitalizes
                                // it. For example, "daily" is stored but shown as "Daily". The
                                // click lambda is remembered per type so each item keeps its own
                                // value.
                                packageTypeState.value = type
                                // Clearing the flag in the same click makes one tap both select
                                // and dismiss.
                                expandedState.value = false
                            }
                        },
                    )
                }
            }
        }
    }
}
