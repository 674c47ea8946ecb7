/*
 * Lists one menu item per pricing type inside a column scope, writing to the same type and
 * open-flag holders that the pricing field reads.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// The pricing type menu: picking a type stores it and closes the menu
internal class AddonPricingTypeMenuContent(
    private val pricingTypes: List<String>,
    private val pricingTypeState: MutableState<String>,
    private val pricingExpandedState: MutableState<Boolean>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(column: ColumnScope) {
        // Labels replace underscores with spaces and capitalise the first letter, so "per_person"
        // reads "Per person", while the raw key is what gets stored.
        pricingTypes.forEach { type ->
            DropdownMenuItem(
                text = { Text(type.replace("_", " ").replaceFirstChar { it.uppercase() }) },
                onClick = {
                    pricingTypeState.value = type
                    pricingExpandedState.value = false
                }
            )
        }
    }
}
