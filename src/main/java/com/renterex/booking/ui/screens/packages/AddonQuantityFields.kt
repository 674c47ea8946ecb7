/*
 * Draws the add-on form's minimum and maximum quantity inputs as a lazy-list item. Each field
 * shows the text held in one of two shared MutableState strings and hands edits to a change
 * handler built around that same state, so the caller's state stays the source of the text.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/**
 * Because the class is a composable function type, an instance can be passed wherever a
 * LazyItemScope content lambda is expected.
 */
internal class AddonQuantityFields(
    private val minQuantity: MutableState<String>,
    private val maxQuantity: MutableState<String>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // Minimum and maximum quantity fields side by side
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            OutlinedTextField(
                value = minQuantity.value,
                onValueChange = remember { AddonMinQuantityChange(minQuantity) },
                modifier = Modifier.weight(1f),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                label = { Text("Min Quantity") },
                leadingIcon = { Icon(Icons.Default.KeyboardArrowDown, contentDescription = null) }
            )
            OutlinedTextField(
                value = maxQuantity.value,
                onValueChange = remember { AddonMaxQuantityChange(maxQuantity) },
                modifier = Modifier.weight(1f),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                label = { Text("Max Quantity") },
                placeholder = { Text("Optional") },
                leadingIcon = { Icon(Icons.Default.KeyboardArrowUp, contentDescription = null) }
            )
        }
    }
}
