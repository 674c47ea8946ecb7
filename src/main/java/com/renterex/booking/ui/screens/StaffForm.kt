/*
 * Shared staff form. It draws six labelled fields bound to MutableState owned by the caller, an
 * optional error line and one save button, and leaves the actual save to the onSave callback.
 * staffFormError is the check that callers run first, and it treats text made only of whitespace
 * as missing: a name of three spaces returns the required-fields message.
 */
package com.renterex.booking.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.unit.dp

// Fields shared by AddStaffScreen and EditStaffScreen.
@Composable
internal fun StaffForm(
    modifier: Modifier,
    staffName: MutableState<String>,
    staffRole: MutableState<String>,
    phoneNumber: MutableState<String>,
    email: MutableState<String>,
    address: MutableState<String>,
    salary: MutableState<String>,
    errorMessage: String?,
    isSaving: Boolean,
    buttonText: String,
    onSave: () -> Unit
) {
    // Padding comes before verticalScroll, so the scrolling area sits inside a 16 dp inset and the
    // save button can still be reached when the fields are taller than the screen.
    Column(
        modifier = modifier.padding(16.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        StaffField(staffName, "Name")
        StaffField(staffRole, "Role")
        // Keyboard types only choose the on-screen keyboard and do not block other characters, so
        // values such as salary still have to be parsed by the caller.
        StaffField(phoneNumber, "Phone Number", KeyboardType.Phone)
        StaffField(email, "Email (optional)", KeyboardType.Email)
        StaffField(address, "Address (optional)")
        StaffField(salary, "Salary (optional)", KeyboardType.Number)
        errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Disabled while isSaving is true, so repeated taps cannot send duplicate saves.
        Button(onClick = onSave, enabled = !isSaving, modifier = Modifier.fillMaxWidth()) { Text(buttonText) }
    }
}

// Error for the required staff fields, or null when they are filled in.
internal fun staffFormError(staffName: String, staffRole: String, phoneNumber: String): String? =
    if (staffName.isBlank() || staffRole.isBlank() || phoneNumber.isBlank()) "Name, role and phone number are required" else null

/**
 * Writes every edit straight into the given state, which makes the screen that owns it recompose
 * with the new text.
 */
@Composable
private fun StaffField(state: MutableState<String>, label: String, keyboardType: KeyboardType = KeyboardType.Text) {
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        modifier = Modifier.fillMaxWidth()
    )
}
