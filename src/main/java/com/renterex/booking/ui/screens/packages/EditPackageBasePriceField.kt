/*
 * Renders a full-width price text field that reads and writes a caller-owned string state. Being a
 * composable function of LazyItemScope, an instance can be passed where a lazy list item body is
 * expected. Every keystroke goes straight back into that state.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType

internal class EditPackageBasePriceField(
    private val basePriceState: MutableState<String>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // The Number keyboard type only picks the soft keyboard layout and filters nothing, so
        // empty, decimal or non-numeric text is stored as typed. Any parsing is left to whoever
        // reads basePriceState. The change lambda is remembered, so the same instance is reused
        // across recompositions at this call site.
        OutlinedTextField(
            value = basePriceState.value,
            onValueChange = remember {
                { newValue: String -> basePriceState.value = newValue }
            },
            label = { Text(text = "Base Price") },
            leadingIcon = { Icon(Icons.Default.ShoppingCart, contentDescription = null) },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number
            ),
        )
    }
}
