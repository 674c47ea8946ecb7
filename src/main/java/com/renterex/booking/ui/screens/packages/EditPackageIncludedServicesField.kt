/*
 * Draws one full-width lazy-list row for the included-services text. It reads the text through
 * readIncludedServices and sends each edit to setIncludedServices, so the caller's MutableState
 * holds the value.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renterex.booking.R

/** List item with the multi-line "included services" field. */
internal class EditPackageIncludedServicesField(
    private val includedServices: MutableState<String>,
) : @androidx.compose.runtime.Composable (LazyItemScope) -> Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    @androidx.compose.runtime.Composable
    override fun invoke(itemScope: LazyItemScope) {
        // With minLines 2 and maxLines 4, the field opens two lines tall and grows with the text
        // up to four lines, then scrolls inside. The placeholder shows only while the value is
        // empty.
        OutlinedTextField(
            value = readIncludedServices(includedServices),
            onValueChange = { value -> setIncludedServices(includedServices, value) },
            label = { Text(stringResource(R.string.packages_level_included_services)) },
            placeholder = { Text("e.g. decoration, catering, music") },
            leadingIcon = { Icon(Icons.Default.List, contentDescription = null) },
            modifier = Modifier.fillMaxWidth(),
            maxLines = 4,
            minLines = 2,
        )
    }
}
