/*
 * Renders a full-width outlined text field for a package's base price as a lazy list item, reading
 * and writing a string state that the caller owns. Each keystroke is written to the state exactly
 * as typed. KeyboardType.Number only asks for a numeric keyboard, so the field itself does no
 * parsing or validation, and the state can still hold any text.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType

internal class PackageBasePriceField(
    private val basePriceState: MutableState<String>
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(
        item: LazyItemScope
    ) {
        // Reading through the delegate ties this item's recomposition to basePriceState, so each
        // write from onValueChange redraws the field with the new text.
        val basePrice by basePriceState

        OutlinedTextField(
            value = basePrice,
            onValueChange = {
                basePriceState.value = it
            },
            label = { Text("Base Price") },
            leadingIcon = {
                Icon(Icons.Default.Star, null)
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number
            ),
            modifier = Modifier.fillMaxWidth()
        )
    }
}
