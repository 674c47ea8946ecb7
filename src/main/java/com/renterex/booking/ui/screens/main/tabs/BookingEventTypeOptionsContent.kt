/*
 * Draws one DropdownMenuItem per event-type option, in list order, as the content lambda of a
 * dropdown column.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// The event name choices of the dropdown
internal class BookingEventTypeOptionsContent(
    private val eventTypeOptions: List<String>,
    private val selectedEventTypeOptionDelegate: MutableState<String>,
    private val customEventTypeDelegate: MutableState<String>,
    private val showEventTypeDropdownDelegate: MutableState<Boolean>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // A click first stores the option. It then empties the custom text for any option other
        // than exactly "Custom", so typed custom text survives only when Custom is picked. Finally
        // it writes false to the dropdown flag.
        eventTypeOptions.forEach { option ->
            DropdownMenuItem(
                text = { Text(option) },
                onClick = {
                    setSelectedEventTypeOption(selectedEventTypeOptionDelegate, option)
                    if (option != "Custom") setCustomEventType(customEventTypeDelegate, "")
                    setShowEventTypeDropdown(showEventTypeDropdownDelegate, false)
                }
            )
        }
    }
}
