/*
 * Binds an outlined text field to the service name holder as a lazy list item, with a star icon
 * and a Service Name label.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

// Service name field
internal class AddonServiceNameField(
    private val serviceName: MutableState<String>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // Each keystroke stores the text untrimmed; createAddon trims it only when building the
        // request and rejects it if blank.
        OutlinedTextField(
            value = serviceName.value,
            onValueChange = { serviceName.value = it },
            label = { Text("Service Name") },
            leadingIcon = { Icon(Icons.Default.Star, contentDescription = null) },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
