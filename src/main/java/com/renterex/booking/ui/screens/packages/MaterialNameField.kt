/*
 * Renders the material name as a full-width outlined text field inside a lazy list item, reading
 * and writing the MutableState it is given.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

// Material name field
internal class MaterialNameField(
    private val materialName: MutableState<String>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // Each keystroke is written straight into materialName with no trimming or checks, so the
        // state can hold blank or padded text.
        OutlinedTextField(
            value = materialName.value,
            onValueChange = { materialName.value = it },
            label = { Text("Material Name") },
            leadingIcon = { Icon(Icons.Default.Build, contentDescription = null) },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
