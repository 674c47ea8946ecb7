/*
 * Collects a date, a type, a title and a description for a new muhurat and passes them to the view
 * model on Save. Form values sit in remembered state holders local to the screen, while loading,
 * error and success come from the view model's state flow. Save and the date dialog callbacks get
 * the holders themselves, so they read the values current at click time. When the view model
 * reports a success message, the screen navigates back.
 */
package com.renterex.booking.ui.screens.muhurat

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renterex.booking.ui.viewmodel.MuhuratViewModel
import java.time.LocalDate

/**
 * The first entry, Marriage, is the default type; chips show these strings as they are.
 */
private val muhuratTypes = listOf("Marriage", "Engagement", "Griha Pravesh", "Other")

@Composable
fun AddMuhuratScreen(onNavigateBack: () -> Unit) {
    val viewModel: MuhuratViewModel = viewModel()
    // Each new state from the flow recomposes the screen, updating the error text, the Save
    // button's enabled flag and the success check below.
    val uiState by viewModel.uiState.collectAsState()
    // Null until a date is confirmed; the date button then shows it in ISO year-month-day form
    // instead of Select Date.
    val selectedDate = remember { mutableStateOf<LocalDate?>(null) }
    val selectedType = remember { mutableStateOf(muhuratTypes.first()) }
    val title = remember { mutableStateOf("") }
    val description = remember { mutableStateOf("") }
    val showDatePicker = remember { mutableStateOf(false) }

    // Keyed on the success message, so the effect reruns whenever it changes and navigates back
    // only once it is non-null.
    LaunchedEffect(uiState.successMessage) {
        if (uiState.successMessage != null) onNavigateBack()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Add Muhurat") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) { Icon(Icons.Default.ArrowBack, contentDescription = "Back") }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            OutlinedButton(onClick = { showDatePicker.value = true }, modifier = Modifier.fillMaxWidth()) {
                Text(selectedDate.value?.toString() ?: "Select Date")
            }
            // Horizontal scroll lets the four chips overflow the width instead of being squeezed.
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Exactly one chip is selected at a time, since each click overwrites the one
                // shared value.
                muhuratTypes.forEach { type ->
                    FilterChip(
                        selected = selectedType.value == type,
                        onClick = { selectedType.value = type },
                        label = { Text(type) }
                    )
                }
            }
            OutlinedTextField(
                value = title.value,
                onValueChange = { title.value = it },
                label = { Text("Title") },
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = description.value,
                onValueChange = { description.value = it },
                label = { Text("Description") },
                modifier = Modifier.fillMaxWidth()
            )
            uiState.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // Disabled while the view model is loading, which blocks a second submit while a save
            // is in progress.
            Button(
                onClick = SaveMuhuratClick(viewModel, selectedDate, selectedType, title, description),
                enabled = !uiState.isLoading,
                modifier = Modifier.fillMaxWidth()
            ) { Text("Save Muhurat") }
        }
    }

    // The picker state is remembered inside this branch, so it is dropped when the dialog closes
    // and each opening starts with no date chosen.
    if (showDatePicker.value) {
        val datePickerState = rememberDatePickerState()
        // An outside tap and Cancel use the same dismiss handler, which gets only the flag and so
        // leaves the chosen date as it was; only OK gets the picker state.
        DatePickerDialog(
            onDismissRequest = MuhuratDatePickerDismiss(showDatePicker),
            confirmButton = {
                TextButton(onClick = MuhuratDateConfirmClick(datePickerState, selectedDate, showDatePicker)) { Text("OK") }
            },
            dismissButton = {
                TextButton(onClick = MuhuratDatePickerDismiss(showDatePicker)) { Text("Cancel") }
            }
        ) {
            DatePicker(state = datePickerState)
        }
    }
}
