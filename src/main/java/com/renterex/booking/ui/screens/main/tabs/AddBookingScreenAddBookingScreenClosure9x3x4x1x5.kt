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
internal fun AddBookingScreenAddBookingScreenClosure9x3x4x1x5(
    selectedEventTypeOptionDelegate: MutableState<String>,
    showEventTypeDropdownDelegate: MutableState<Boolean>,
    eventTypeOptions: List<String>,
    customEventTypeDelegate: MutableState<String>
): @Composable ExposedDropdownMenuBoxScope.() -> Unit = {
    val selectedEventTypeOption by selectedEventTypeOptionDelegate
    val showEventTypeDropdown by showEventTypeDropdownDelegate
    DSTextField(
        value = selectedEventTypeOption,
        onValueChange = AddBookingScreenAddBookingScreenClosure9x3x4x1x5x1,
        label = "Event Name",
        placeholder = "Select event name",
        leadingIcon = Icons.Default.Event,
        trailingIcon = Icons.Default.ArrowDropDown,
        onTrailingIconClick = remember {
            AddBookingScreenAddBookingScreenClosure9x3x4x1x5x2x1(showEventTypeDropdownDelegate)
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
            AddBookingScreenAddBookingScreenClosure9x3x4x1x5x3x1(showEventTypeDropdownDelegate)
        },
        content = AddBookingScreenAddBookingScreenClosure9x3x4x1x5x4(
            eventTypeOptions,
            selectedEventTypeOptionDelegate,
            customEventTypeDelegate,
            showEventTypeDropdownDelegate
        )
    )
}
