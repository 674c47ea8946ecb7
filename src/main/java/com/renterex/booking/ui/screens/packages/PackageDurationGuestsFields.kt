/*
 * Places the duration and maximum guest fields in one row of a lazy list item, each bound to its
 * own MutableState<String>. Each field shows its state's current text and sends edits through a
 * change handler built around that same state, so the state holders decide what reaches the stored
 * value.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

// Duration and guest count fields side by side
internal class PackageDurationGuestsFields(
    private val durationHoursState: MutableState<String>,
    private val maxGuestsState: MutableState<String>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // Both fields have weight 1f, so they split the row's width equally after the 16 dp gap
        // between them.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Because the handler is wrapped in remember, the same PackageDurationChange instance
            // is kept across recompositions instead of being built anew. The Number keyboard type
            // only picks the soft keyboard and does not stop other characters from reaching the
            // field.
            OutlinedTextField(
                value = durationHoursState.value,
                onValueChange = remember { PackageDurationChange(durationHoursState) },
                label = { Text("Duration (hours)") },
                leadingIcon = { Icon(Icons.Default.DateRange, null) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.weight(1f)
            )
            // This field is set up like the duration field, but it is bound to maxGuestsState
            // through PackageMaxGuestsChange.
            OutlinedTextField(
                value = maxGuestsState.value,
                onValueChange = remember { PackageMaxGuestsChange(maxGuestsState) },
                label = { Text("Max Guests") },
                leadingIcon = { Icon(Icons.Default.Person, null) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.weight(1f)
            )
        }
    }
}
