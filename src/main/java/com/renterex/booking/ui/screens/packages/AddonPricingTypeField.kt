/*
 * Builds the pricing-type picker as a lazy-list item body from three caller-owned values: a shared
 * expanded flag, the selected type string and the list of choices. The text field only displays
 * the selection and cannot be edited, so the dropdown is the only way to change it. The box, the
 * trailing icon, the dismiss callback and the menu content all receive the same expanded flag,
 * which keeps them in step.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * The pricing-type `item { ... }` body: a read-only [OutlinedTextField] anchoring an
 * [ExposedDropdownMenuBox] that lists [pricingTypes].
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class AddonPricingTypeField(
    private val pricingExpandedState: MutableState<Boolean>,
    private val pricingTypeState: MutableState<String>,
    private val pricingTypes: List<String>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // The expand callback is wrapped in remember, so each recomposition reuses one instance
        // instead of building a new one.
        ExposedDropdownMenuBox(
            expanded = pricingExpandedState.value,
            onExpandedChange = remember { AddonPricingMenuExpandedChange(pricingExpandedState) }
        ) {
            // For example, "per_day" is displayed as "Per day", since only the first character is
            // capitalised. Through menuAnchor, the box places the menu under this field and treats
            // taps on the field as requests to expand.
            OutlinedTextField(
                // Underscores become spaces and the first character is upper-cased for display.
                value = pricingTypeState.value.replace("_", " ").replaceFirstChar { it.uppercase() },
                onValueChange = AddonPricingTypeNoOpChange,
                readOnly = true,
                label = { Text("Pricing Type") },
                modifier = Modifier.Companion.fillMaxWidth().menuAnchor(),
                leadingIcon = { Icon(Icons.Default.Settings, contentDescription = null) },
                trailingIcon = AddonPricingTypeTrailingIcon(pricingExpandedState)
            )
            // The menu content receives the selection state and the expanded flag together, so
            // picking an entry can both set the type and close the menu.
            ExposedDropdownMenu(
                expanded = pricingExpandedState.value,
                onDismissRequest = remember { AddonPricingMenuDismiss(pricingExpandedState) },
                content = AddonPricingTypeMenuContent(pricingTypes, pricingTypeState, pricingExpandedState)
            )
        }
    }
}
