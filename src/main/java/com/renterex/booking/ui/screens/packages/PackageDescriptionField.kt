/*
 * Renders a full-width, multi-line description field as a lazy list item, backed by a caller-owned
 * string state that every edit overwrites as typed.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

internal class PackageDescriptionField(
    private val descriptionState: MutableState<String>
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(
        item: LazyItemScope
    ) {
        // Reading via the delegate makes writes to descriptionState recompose this field.
        val description by descriptionState

        // The field grows from three visible lines up to five, and longer text scrolls inside it
        // because no length limit is applied.
        OutlinedTextField(
            value = description,
            onValueChange = {
                descriptionState.value = it
            },
            label = { Text("Description") },
            leadingIcon = {
                Icon(Icons.Default.Info, null)
            },
            minLines = 3,
            maxLines = 5,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
