/*
 * Manages the user's businesses through a BusinessViewModel. The screen loads the list on entry,
 * draws a header plus one card per business, and opens add, edit and error dialogs from local
 * flags. Creates and updates go straight to the view model, and each form dialog closes in the
 * same click without waiting for an outcome. The view model's error flow is copied into a local
 * message and then cleared, and that message drives the error dialog. Each BusinessCard owns its
 * own delete confirmation. The two form dialogs share one layout and one name rule but seed their
 * fields differently.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renterex.booking.data.api.Business
import com.renterex.booking.data.api.CreateBusinessRequest
import com.renterex.booking.ui.viewmodels.BusinessViewModel

@Composable
fun BusinessManagementScreen(onBackClick: () -> Unit) {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so it survives
    // recomposition and configuration changes instead of being rebuilt here.
    val businessViewModel: BusinessViewModel = viewModel()
    // collectAsState without an initial value is the StateFlow overload, so these reads start from
    // the flows' current values and recompose on each change.
    val businesses by businessViewModel.businesses.collectAsState()
    val error by businessViewModel.error.collectAsState()
    val showAddBusinessDialog = remember { mutableStateOf(false) }
    val showEditBusinessDialog = remember { mutableStateOf(false) }
    val selectedBusiness = remember { mutableStateOf<Business?>(null) }
    val errorMessage = remember { mutableStateOf("") }

    LaunchedEffect(Unit) { businessViewModel.loadBusinesses() }
    // Keyed on the error value. Each new non-null message is moved into errorMessage and then
    // cleared in the view model. The flow therefore drops back to null, so the same text can
    // trigger the dialog again later.
    LaunchedEffect(error) {
        error?.let {
            errorMessage.value = it
            businessViewModel.clearError()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Manage Businesses") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) { Icon(Icons.Default.ArrowBack, contentDescription = "Back") }
                }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The header item is always emitted first, with the list and the add-dialog flag. It
            // is followed either by the empty-state item or by the business rows.
            item(content = BusinessHeaderItem(businesses, showAddBusinessDialog))
            if (businesses.isEmpty()) {
                item(content = EmptyBusinessesItem(showAddBusinessDialog))
            } else {
                // Keys are business ids, so rows keep their remembered state, such as a card's
                // open delete dialog, when the list reorders. Ids must be unique, because a lazy
                // list throws on a repeated key.
                items(
                    count = businesses.size,
                    key = BusinessItemKeyLookup({ (it as Business).id }, businesses),
                    contentType = BusinessItemContentTypeLookup(
                        NullBusinessContentType, businesses
                    ),
                    itemContent = BusinessCardItem(
                        businesses, selectedBusiness, showEditBusinessDialog, businessViewModel
                    )
                )
            }
        }
    }

    // The dialog closes in the same click that calls createBusiness, so it does not wait for that
    // call's outcome.
    if (showAddBusinessDialog.value) {
        AddBusinessDialog(
            onDismiss = { showAddBusinessDialog.value = false },
            onSave = { request ->
                businessViewModel.createBusiness(request)
                showAddBusinessDialog.value = false
            }
        )
    }

    // Reading selectedBusiness into a local val lets the null check smart-cast it. The edit dialog
    // appears only when its flag is set and a business has been selected.
    val business = selectedBusiness.value
    if (showEditBusinessDialog.value && business != null) {
        EditBusinessDialog(
            business = business,
            onDismiss = { showEditBusinessDialog.value = false },
            onSave = { request ->
                businessViewModel.updateBusiness(business.id, request)
                showEditBusinessDialog.value = false
            }
        )
    }

    // The error dialog shows whenever the local message is non-empty. Both the outside-tap
    // dismissal and the OK button use a BusinessErrorDismiss built on that same state.
    if (errorMessage.value.isNotEmpty()) {
        AlertDialog(
            onDismissRequest = BusinessErrorDismiss(errorMessage),
            confirmButton = {
                TextButton(onClick = BusinessErrorDismiss(errorMessage)) { Text("OK") }
            },
            title = { Text("Error") },
            text = { Text(errorMessage.value) }
        )
    }
}

/**
 * The counts are computed by the caller; this header only prints them beside the add button.
 */
@Composable
internal fun BusinessHeader(onAddClick: () -> Unit, totalBusinesses: Int, activeBusinesses: Int) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text("Your Businesses", style = MaterialTheme.typography.titleLarge)
            Text("$totalBusinesses total, $activeBusinesses active", style = MaterialTheme.typography.bodyMedium)
        }
        Button(onClick = onAddClick) {
            Icon(Icons.Default.Add, contentDescription = null)
            Text("Add Business")
        }
    }
}

@Composable
internal fun EmptyBusinessState(onAddClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text("No businesses yet", style = MaterialTheme.typography.titleMedium)
        Text("Add your first business to get started")
        TextButton(onClick = onAddClick) { Text("Add Business") }
    }
}

@Composable
internal fun BusinessCard(business: Business, onEdit: () -> Unit, onToggleActive: () -> Unit, onDelete: () -> Unit) {
    // The delete-confirmation flag is remembered per card, so each row has its own dialog, and the
    // keyed lazy list keeps that flag with the right business.
    val showDeleteDialog = remember { mutableStateOf(false) }
    Card(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(business.business_name, style = MaterialTheme.typography.titleMedium)
                // Underscores in the type become spaces, so "banquet_hall" reads "banquet hall";
                // no other formatting is applied.
                Text(business.business_type.replace("_", " "), style = MaterialTheme.typography.bodyMedium)
                // The secondary line appears only when city or phone is non-null. With only a
                // phone it shows the phone alone; with both it shows "city · phone". Empty strings
                // still count as present.
                listOfNotNull(business.city, business.phone).takeIf { it.isNotEmpty() }?.let {
                    Text(it.joinToString(" · "), style = MaterialTheme.typography.bodySmall)
                }
            }
            IconButton(onClick = onEdit) { Icon(Icons.Default.Edit, contentDescription = "Edit") }
            IconButton(onClick = BusinessDeleteClick(showDeleteDialog)) {
                Icon(Icons.Default.Delete, contentDescription = "Delete")
            }
        }
    }
    // The dialog's confirm handler receives onDelete and the flag. The cancel button and the
    // outside tap share BusinessDeleteDialogDismiss.
    if (showDeleteDialog.value) {
        AlertDialog(
            onDismissRequest = BusinessDeleteDialogDismiss(showDeleteDialog),
            title = { Text("Delete Business") },
            text = { Text("Delete ${business.business_name}?") },
            confirmButton = {
                TextButton(onClick = BusinessDeleteConfirmClick(onDelete, showDeleteDialog)) { Text("Delete") }
            },
            dismissButton = {
                TextButton(onClick = BusinessDeleteDialogDismiss(showDeleteDialog)) { Text("Cancel") }
            }
        )
    }
}

@Composable
internal fun EditBusinessDialog(business: Business, onDismiss: () -> Unit, onSave: (CreateBusinessRequest) -> Unit) {
    // Fields are seeded from the business only when the dialog enters composition. Since the
    // dialog is removed when its flag is cleared, reopening it reads the business afresh. Null
    // optional fields start as empty text.
    val name = remember { mutableStateOf(business.business_name) }
    val type = remember { mutableStateOf(business.business_type) }
    val address = remember { mutableStateOf(business.address ?: "") }
    val city = remember { mutableStateOf(business.city ?: "") }
    val phone = remember { mutableStateOf(business.phone ?: "") }
    val email = remember { mutableStateOf(business.email ?: "") }
    val description = remember { mutableStateOf(business.description ?: "") }
    val nameError = remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Edit Business") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = name.value, onValueChange = { name.value = it }, label = { Text("Business Name") },
                    isError = nameError.value,
                    supportingText = { if (nameError.value) Text("Business name is required") }
                )
                OutlinedTextField(value = type.value, onValueChange = { type.value = it }, label = { Text("Business Type") })
                OutlinedTextField(value = address.value, onValueChange = { address.value = it }, label = { Text("Address") })
                OutlinedTextField(value = city.value, onValueChange = { city.value = it }, label = { Text("City") })
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(value = phone.value, onValueChange = EditBusinessPhoneChange(phone), label = { Text("Phone") }, modifier = Modifier.weight(1f))
                    OutlinedTextField(value = email.value, onValueChange = EditBusinessEmailChange(email), label = { Text("Email") }, modifier = Modifier.weight(1f))
                }
                OutlinedTextField(value = description.value, onValueChange = EditBusinessDescriptionChange(description), label = { Text("Description") })
            }
        },
        confirmButton = {
            TextButton(onClick = {
                if (name.value.isBlank()) {
                    // A name that is empty or only whitespace blocks saving and switches on the
                    // field's error state and supporting text instead.
                    nameError.value = true
                } else {
                    // Request values are positional. The name is trimmed, the type is sent as
                    // typed, and blank optional fields become null. The business's existing state
                    // value is passed through unchanged because the form has no field for it.
                    onSave(
                        CreateBusinessRequest(
                            name.value.trim(), type.value, address.value.ifBlank { null }, city.value.ifBlank { null },
                            business.state, phone.value.ifBlank { null }, email.value.ifBlank { null }, description.value.ifBlank { null }
                        )
                    )
                }
            }) { Text("Save") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
}

@Composable
internal fun AddBusinessDialog(onDismiss: () -> Unit, onSave: (CreateBusinessRequest) -> Unit) {
    val name = remember { mutableStateOf("") }
    // New businesses default to the type "banquet_hall". The field is free text, so any string
    // typed there is sent.
    val type = remember { mutableStateOf("banquet_hall") }
    val address = remember { mutableStateOf("") }
    val city = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val description = remember { mutableStateOf("") }
    val nameError = remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Add Business") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = name.value, onValueChange = { name.value = it }, label = { Text("Business Name") },
                    isError = nameError.value,
                    supportingText = { if (nameError.value) Text("Business name is required") }
                )
                OutlinedTextField(value = type.value, onValueChange = { type.value = it }, label = { Text("Business Type") })
                OutlinedTextField(value = address.value, onValueChange = { address.value = it }, label = { Text("Address") })
                OutlinedTextField(value = city.value, onValueChange = { city.value = it }, label = { Text("City") })
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(value = phone.value, onValueChange = { phone.value = it }, label = { Text("Phone") }, modifier = Modifier.weight(1f))
                    OutlinedTextField(value = email.value, onValueChange = AddBusinessEmailChange(email), label = { Text("Email") }, modifier = Modifier.weight(1f))
                }
                OutlinedTextField(value = description.value, onValueChange = AddBusinessDescriptionChange(description), label = { Text("Description") })
            }
        },
        confirmButton = {
            TextButton(onClick = {
                if (name.value.isBlank()) {
                    nameError.value = true
                } else {
                    // Built like the edit request, but the fifth position is always null because
                    // this form has no value to carry there.
                    onSave(
                        CreateBusinessRequest(
                            name.value.trim(), type.value, address.value.ifBlank { null }, city.value.ifBlank { null },
                            null, phone.value.ifBlank { null }, email.value.ifBlank { null }, description.value.ifBlank { null }
                        )
                    )
                }
            }) { Text("Add") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
}
