/*
 * Shows a multi-line description field bound to a String state. Each keystroke writes the new text
 * straight into the state, and the field redraws from that state.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class EditPackageDescriptionField(
    private val descriptionState: MutableState<String>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // The field starts three lines high and grows to five before it scrolls. The change lambda
        // is remembered, so the same instance is passed on every recomposition.
        OutlinedTextField(
            value = descriptionState.value,
            onValueChange = remember {
                { newValue: String -> descriptionState.value = newValue }
            },
            label = { Text(text = "Description") },
            leadingIcon = { Icon(Icons.Default.Edit, contentDescription = null) },
            modifier = Modifier.fillMaxWidth(),
            maxLines = 5,
            minLines = 3,
        )
    }
}
