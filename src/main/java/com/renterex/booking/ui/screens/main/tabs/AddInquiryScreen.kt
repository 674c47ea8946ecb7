/*
 * Builds the add-inquiry form. It loads the business list from BusinessRepository, keeps each
 * field in remembered Compose state, and on save checks the required fields before asking
 * InquiryViewModel to create the inquiry. The outcome comes back through createInquiryResult, and
 * an effect turns it into either a success dialog or an error message. Two date pickers, an error
 * dialog and a success dialog are drawn after the Scaffold, each shown while its own state flag is
 * set.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renterex.booking.data.api.Business
import com.renterex.booking.data.api.CreateInquiryRequest
import com.renterex.booking.data.repository.BusinessRepository
import com.renterex.booking.ui.viewmodels.InquiryViewModel
import java.time.LocalDate

// Form for a new inquiry: business, name, mobile, event date, details, follow-up date and notes
@Composable
fun AddInquiryScreen(onBackClick: () -> Unit) {
    // Used only to build the BusinessRepository in the loading effect below.
    val context = LocalContext.current
    // viewModel() scopes the instance to the nearest ViewModelStoreOwner, so the pending request
    // and its result outlive recomposition.
    val viewModel: InquiryViewModel = viewModel()
    val createResult by viewModel.createInquiryResult.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()

    // Starts empty and is filled by the repository flow, so the dropdown has no items until the
    // first emission arrives.
    var businesses by remember { mutableStateOf<List<Business>>(emptyList()) }
    var selectedBusiness by remember { mutableStateOf<Business?>(null) }
    var showBusinessMenu by remember { mutableStateOf(false) }
    var name by remember { mutableStateOf("") }
    var mobile by remember { mutableStateOf("") }
    // A null date means it was never picked; the button labels show "Select" and the request sends
    // null for it.
    var eventDate by remember { mutableStateOf<LocalDate?>(null) }
    var details by remember { mutableStateOf("") }
    var followUpDate by remember { mutableStateOf<LocalDate?>(null) }
    // Kept as a MutableState holder rather than a delegated var because the holder itself is
    // passed to AddInquiryNotesChange.
    val notes = remember { mutableStateOf("") }
    var showEventDatePicker by remember { mutableStateOf(false) }
    // Kept as a holder because AddInquiryFollowUpDateClick receives the state object itself.
    val showFollowUpDatePicker = remember { mutableStateOf(false) }
    // An empty string means no error. The error dialog further down is shown whenever this is
    // non-empty, and both validation and failed saves write to it.
    val errorMessage = remember { mutableStateOf("") }
    // Kept as a holder so that AddInquirySuccessDismiss can receive the state object itself.
    val showSuccessDialog = remember { mutableStateOf(false) }

    // Keyed on Unit, so the collection starts once when the screen enters composition and is
    // cancelled when it leaves.
    LaunchedEffect(Unit) {
        // Each emission replaces the whole list. A failed result gives getOrNull null, and orEmpty
        // turns that into an empty list instead of failing.
        BusinessRepository(context).getBusinesses().collect { result ->
            businesses = result.getOrNull().orEmpty()
            // Defaults to the first business only while nothing is selected. A choice already made
            // is kept across later emissions, even if a new list no longer contains it.
            if (selectedBusiness == null) selectedBusiness = businesses.firstOrNull()
        }
    }

    // Re-runs each time createResult changes. The early return skips the null state, so nothing is
    // shown before a save completes.
    LaunchedEffect(createResult) {
        val result = createResult ?: return@LaunchedEffect
        if (result.isSuccess) {
            showSuccessDialog.value = true
        } else {
            // Uses the exception's message when there is one, and otherwise the generic text.
            errorMessage.value = result.exceptionOrNull()?.message ?: "Failed to add inquiry"
        }
        // Called after the result has been turned into UI state, so handling depends only on the
        // local dialog flags from here on.
        viewModel.clearCreateInquiryState()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Add Inquiry") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The Box anchors the dropdown to the button, so the menu opens over it.
            Box {
                OutlinedButton(onClick = { showBusinessMenu = true }, modifier = Modifier.fillMaxWidth()) {
                    Text(selectedBusiness?.business_name ?: "Select Business")
                }
                // When the business list is empty, the menu still opens but has no items to pick.
                DropdownMenu(expanded = showBusinessMenu, onDismissRequest = { showBusinessMenu = false }) {
                    businesses.forEach { business ->
                        DropdownMenuItem(
                            text = { Text(business.business_name) },
                            onClick = {
                                selectedBusiness = business
                                showBusinessMenu = false
                            }
                        )
                    }
                }
            }
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                label = { Text("Customer Name") },
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = mobile,
                onValueChange = { mobile = it },
                label = { Text("Mobile Number") },
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedButton(onClick = { showEventDatePicker = true }, modifier = Modifier.fillMaxWidth()) {
                // LocalDate renders in ISO yyyy-MM-dd form, which is also the form sent in the
                // request.
                Text("Event Date: ${eventDate ?: "Select"}")
            }
            OutlinedTextField(
                value = details,
                onValueChange = { details = it },
                label = { Text("Details") },
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedButton(
                onClick = AddInquiryFollowUpDateClick(showFollowUpDatePicker),
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Follow-up Date: ${followUpDate ?: "Select"}")
            }
            OutlinedTextField(
                value = notes.value,
                onValueChange = AddInquiryNotesChange(notes),
                label = { Text("Notes") },
                modifier = Modifier.fillMaxWidth()
            )
            // Business, name and mobile are required. isBlank rejects input that is only
            // whitespace, while both dates, the details and the notes are optional. The button is
            // disabled while the view model reports loading.
            Button(
                onClick = {
                    val business = selectedBusiness
                    if (business == null || name.isBlank() || mobile.isBlank()) {
                        errorMessage.value = "Please select a business and enter name and mobile number"
                    } else {
                        viewModel.createInquiry(
                            CreateInquiryRequest(
                                business_id = business.id.toIntOrNull() ?: 0,
                                inquiry_person_name = name.trim(),
                                mobile_number = mobile.trim(),
                                event_date = eventDate?.toString(),
                                details = details.trim(),
                                follow_up_date = followUpDate?.toString(),
                                notes = notes.value.trim().ifEmpty { null }
                            )
                        )
                    }
                },
                enabled = !isLoading,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Save Inquiry")
            }
        }
    }

    // Selecting a date and dismissing both clear the flag, so the dialog leaves composition either
    // way.
    if (showEventDatePicker) {
        // Named arguments onDateSelected and onDismiss resolve to the private wrapper below, not
        // the Material3 dialog.
        DatePickerDialog(
            onDateSelected = {
                eventDate = it
                showEventDatePicker = false
            },
            onDismiss = { showEventDatePicker = false }
        )
    }
    // Same pattern as the event picker, but the flag is a holder, so it is read and written
    // through value.
    if (showFollowUpDatePicker.value) {
        DatePickerDialog(
            onDateSelected = {
                followUpDate = it
                showFollowUpDatePicker.value = false
            },
            onDismiss = { showFollowUpDatePicker.value = false }
        )
    }
    // Shown for validation errors and failed saves alike; the text is whatever was last written to
    // errorMessage.
    if (errorMessage.value.isNotEmpty()) {
        AlertDialog(
            onDismissRequest = AddInquiryErrorDismiss(errorMessage),
            confirmButton = {
                TextButton(onClick = AddInquiryErrorDismiss(errorMessage)) { Text("OK") }
            },
            title = { Text("Error") },
            text = { Text(errorMessage.value) }
        )
    }
    // Set only by the result effect when a save succeeds. Both the dismiss request and the OK
    // button use the same handler built from onBackClick.
    if (showSuccessDialog.value) {
        AlertDialog(
            onDismissRequest = AddInquirySuccessDismiss(onBackClick, showSuccessDialog),
            confirmButton = {
                TextButton(onClick = AddInquirySuccessDismiss(onBackClick, showSuccessDialog)) {
                    Text("OK")
                }
            },
            title = { Text("Inquiry Added") },
            text = { Text("The inquiry has been saved.") }
        )
    }
}

/**
 * Wraps the Material3 DatePickerDialog so that callers receive a LocalDate instead of dealing with
 * picker state. Its body calls the library overload, chosen by the onDismissRequest, confirmButton
 * and dismissButton parameter names.
 */
@Composable
private fun DatePickerDialog(onDateSelected: (LocalDate) -> Unit, onDismiss: () -> Unit) {
    // Remembered inside the wrapper, so every time the dialog enters composition it starts with no
    // date selected instead of reusing the last pick.
    val datePickerState = rememberDatePickerState()
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = AddInquiryDateConfirmClick(datePickerState, onDateSelected)) {
                Text("OK")
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    ) {
        // The picker writes the user's choice into datePickerState, and the confirm handler
        // receives that same state together with onDateSelected.
        DatePicker(state = datePickerState)
    }
}
