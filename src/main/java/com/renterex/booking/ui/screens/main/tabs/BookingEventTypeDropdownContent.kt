/*
 * Builds the content lambda for an exposed dropdown menu box in which the user picks an event
 * name. A read-only text field shows the current selection and acts as the menu anchor. Its
 * trailing icon drives the expanded flag held in showEventTypeDropdownDelegate, and the menu reads
 * that same flag. Both values are read through delegates inside the composable, so a change to
 * either state recomposes this content. The option rows come from BookingEventTypeOptionsContent,
 * which receives the option list, the selected option, the custom event type and the dropdown
 * flag.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Event
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renterex.booking.ui.components.DSTextField

// ── Event Type Dropdown ───────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
internal fun BookingEventTypeDropdownContent(
    selectedEventTypeOptionDelegate: MutableState<String>,
    showEventTypeDropdownDelegate: MutableState<Boolean>,
    eventTypeOptions: List<String>,
    customEventTypeDelegate: MutableState<String>
): @Composable ExposedDropdownMenuBoxScope.() -> Unit = {
    val selectedEventTypeOption by selectedEventTypeOptionDelegate
    val showEventTypeDropdown by showEventTypeDropdownDelegate
    DSTextField(
        value = selectedEventTypeOption,
        onValueChange = BookingEventTypeReadOnlyChange,
        label = "Event Name",
        placeholder = "Select event name",
        leadingIcon = Icons.Default.Event,
        trailingIcon = Icons.Default.ArrowDropDown,
        onTrailingIconClick = remember {
            // remember keeps one toggle instance across recompositions; it holds the MutableState
            // itself, so it always acts on the current flag.
            BookingEventTypeDropdownToggle(showEventTypeDropdownDelegate)
        },
        readOnly = true,
        modifier = Modifier
            .fillMaxWidth()
            .menuAnchor()
            .padding(bottom = 12.dp)
    )
    ExposedDropdownMenu(
        expanded = showEventTypeDropdown,
        onDismissRequest = remember {
            // Dismissal, such as tapping outside the menu, goes through a separately remembered
            // handler that works on the same flag as the trailing icon.
            BookingEventTypeDropdownDismiss(showEventTypeDropdownDelegate)
        },
        content = BookingEventTypeOptionsContent(
            eventTypeOptions,
            selectedEventTypeOptionDelegate,
            customEventTypeDelegate,
            showEventTypeDropdownDelegate
        )
    )
}
