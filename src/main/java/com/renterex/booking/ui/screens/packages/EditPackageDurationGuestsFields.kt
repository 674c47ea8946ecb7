/*
 * Draws one lazy-list row with two equal-width numeric text fields, one for duration hours and one
 * for max guests. Each field reads its text through a helper and sends every edit back into its
 * own MutableState. The caller owns both states, so recomposition shows each change.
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.renterex.booking.R

/** List item with the duration and maximum guest count fields side by side. */
internal class EditPackageDurationGuestsFields(
    private val durationHours: MutableState<String>,
    private val maxGuests: MutableState<String>,
) : @androidx.compose.runtime.Composable (LazyItemScope) -> Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    @androidx.compose.runtime.Composable
    override fun invoke(itemScope: LazyItemScope) {
        // The two weighted fields sit 16dp apart, so on a 360dp-wide row each gets (360 − 16) / 2
        // = 172dp. Top alignment keeps their labels level if one field grows taller.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The remembered handler is built once per composition slot, so the field gets the
            // same callback on every recomposition. The number keyboard only changes the soft
            // keyboard shown, and the value still arrives as a String.
            OutlinedTextField(
                value = readDurationHours(durationHours),
                onValueChange = remember { EditPackageDurationChange(durationHours) },
                label = { Text(stringResource(R.string.packages_level_duration_hours)) },
                leadingIcon = { Icon(Icons.Default.DateRange, contentDescription = null) },
                modifier = Modifier.weight(1f),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            )
            // Unlike the duration field, this handler is a new lambda on each recomposition that
            // passes edits straight to setMaxGuests.
            OutlinedTextField(
                value = readMaxGuests(maxGuests),
                onValueChange = { value -> setMaxGuests(maxGuests, value) },
                label = { Text(stringResource(R.string.packages_level_max_guests)) },
                leadingIcon = { Icon(Icons.Default.Person, contentDescription = null) },
                modifier = Modifier.weight(1f),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            )
        }
    }
}
