/*
 * Renders a read-only exposed dropdown for picking a package type from a supplied list, as a lazy
 * list item. Two caller-owned states drive it: expandedState says whether the menu is open, and
 * packageTypeState holds the shown value. The expand handler, trailing icon, dismiss handler and
 * menu content all receive the same expandedState instance, so the open or closed status lives in
 * one place.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
internal class PackageTypeField(
    private val expandedState: MutableState<Boolean>,
    private val packageTypeState: MutableState<String>,
    private val packageTypes: List<String>
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(
        item: LazyItemScope
    ) {
        val expanded by expandedState
        val packageType by packageTypeState

        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = remember {
                // remember with no keys builds this handler once for this position in the
                // composition and reuses it, so it stays bound to the first expandedState it
                // received.
                PackageTypeMenuExpandedChange(expandedState)
            }
        ) {
            // readOnly with a no-op change handler stops typing from altering the text, which
            // follows packageTypeState alone. menuAnchor lets the dropdown position itself against
            // this field.
            OutlinedTextField(
                value = packageType.replaceFirstChar { it.uppercase() },
                onValueChange = PackageTypeNoOpChange,
                readOnly = true,
                label = { Text("Package Type") },
                leadingIcon = {
                    Icon(Icons.Default.Build, null)
                },
                trailingIcon = PackageTypeTrailingIcon(expandedState),
                modifier = Modifier
                    .fillMaxWidth()
                    .menuAnchor()
            )

            // Unlike the remembered handlers, PackageTypeMenuContent is recreated on every
            // recomposition and gets the list plus both states.
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = remember {
                    PackageTypeMenuDismiss(expandedState)
                },
                content = PackageTypeMenuContent(
                    packageTypes,
                    packageTypeState,
                    expandedState
                )
            )
        }
    }
}
