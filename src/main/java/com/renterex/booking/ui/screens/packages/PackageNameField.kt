/*
 * Binds a full-width text field to a caller-owned package name state that is used as a lazy list
 * item body. Changes made to the state elsewhere show up in the field on recomposition.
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
import androidx.compose.ui.Modifier

internal class PackageNameField(
    private val packageNameState: MutableState<String>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // The change lambda writes each edit straight into the state with no trimming or checks.
        // It is not remembered, so a new one is built on each recomposition.
        OutlinedTextField(
            value = packageNameState.value,
            onValueChange = { packageNameState.value = it },
            label = { Text("Package Name") },
            leadingIcon = { Icon(Icons.Default.Edit, null) },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
