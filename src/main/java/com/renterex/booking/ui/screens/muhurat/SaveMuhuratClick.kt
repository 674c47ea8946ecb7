package com.renterex.booking.ui.screens.muhurat

import androidx.compose.runtime.MutableState
import com.renterex.booking.ui.viewmodel.MuhuratViewModel
import java.time.LocalDate

/**
 * The create click: forwards the selected date, type, title and description to [viewModel]
 * only when a date is picked, passing null for the title and description when left blank.
 */
internal class SaveMuhuratClick(
    private val viewModel: MuhuratViewModel,
    private val selectedDate: MutableState<LocalDate?>,
    private val selectedType: MutableState<String>,
    private val title: MutableState<String>,
    private val description: MutableState<String>,
) : () -> Unit {
    /**
     * Blank title or description becomes null. The date is sent in ISO form, for example
     * "2024-05-01".
     */
    override fun invoke() {
        selectedDate.value?.let { date ->
            viewModel.createMuhurat(
                date.toString(),
                selectedType.value,
                title.value.ifBlank { null },
                description.value.ifBlank { null }
            )
        }
    }
}
