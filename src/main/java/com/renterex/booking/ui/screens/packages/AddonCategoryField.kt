/*
 * Renders the category picker as a lazy list item: a read-only text field anchored to an exposed
 * dropdown menu. The class is itself a composable function taking the item scope, so it can be
 * passed directly as an item's content. It holds the open flag and the chosen category as state
 * shared with the screen. Picking an option writes the raw category and closes the menu.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

// Service category dropdown
@OptIn(ExperimentalMaterial3Api::class)
internal class AddonCategoryField(
    private val categoryExpanded: MutableState<Boolean>,
    private val serviceCategory: MutableState<String>,
    private val serviceCategories: List<String>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // The box reports taps on the field as a new expanded value, which is copied into the
        // shared flag.
        ExposedDropdownMenuBox(
            expanded = categoryExpanded.value,
            onExpandedChange = { categoryExpanded.value = it }
        ) {
            // Display only: "catering" shows as "Catering", while the stored value stays lower
            // case; menuAnchor ties the menu's position and open clicks to this field.
            OutlinedTextField(
                value = serviceCategory.value.replaceFirstChar { it.uppercase() },
                onValueChange = {},
                readOnly = true,
                label = { Text("Category") },
                leadingIcon = { Icon(Icons.Default.List, contentDescription = null) },
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = categoryExpanded.value) },
                modifier = Modifier.fillMaxWidth().menuAnchor()
            )
            ExposedDropdownMenu(
                expanded = categoryExpanded.value,
                onDismissRequest = { categoryExpanded.value = false }
            ) {
                // Options are listed in the order the screen passes them.
                serviceCategories.forEach { category ->
                    DropdownMenuItem(
                        text = { Text(category.replaceFirstChar { it.uppercase() }) },
                        onClick = {
                            serviceCategory.value = category
                            categoryExpanded.value = false
                        }
                    )
                }
            }
        }
    }
}
