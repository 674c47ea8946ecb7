/*
 * Screen for creating a staff member. It owns the form state, lends the editable fields to
 * StaffForm, and on save checks them with staffFormError before posting a CreateStaffRequest
 * through ApiClient in the screen's coroutine scope. A successful answer returns to the previous
 * screen, and any failure stays on the form with a message in the error line.
 */
package com.renterex.booking.ui.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.data.model.CreateStaffRequest
import java.time.LocalDate
import kotlinx.coroutines.launch

@Composable
fun AddStaffScreen(onNavigateBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Kept as MutableState objects rather than delegated values, because StaffForm writes each
    // edit straight into them.
    val staffName = remember { mutableStateOf("") }
    val staffRole = remember { mutableStateOf("") }
    val phoneNumber = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val address = remember { mutableStateOf("") }
    val salary = remember { mutableStateOf("") }
    // StaffForm only reads these two, so delegated values are enough here.
    var isSaving by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Add Staff") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) { Icon(Icons.Default.ArrowBack, contentDescription = "Back") }
                }
            )
        }
    ) { paddingValues ->
        StaffForm(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            staffName = staffName,
            staffRole = staffRole,
            phoneNumber = phoneNumber,
            email = email,
            address = address,
            salary = salary,
            errorMessage = errorMessage,
            isSaving = isSaving,
            buttonText = "Add Staff",
            onSave = {
                errorMessage = staffFormError(staffName.value, staffRole.value, phoneNumber.value)
                if (errorMessage == null) {
                    // The validation above replaced any earlier error, so a stale message
                    // disappears once the fields are valid; saving is flagged before the launch so
                    // the button is disabled at once and a second tap cannot start another
                    // request.
                    isSaving = true
                    scope.launch {
                        try {
                            val preferencesManager = PreferencesManager.getInstance(context)
                            // Required fields are trimmed and blank optional text becomes null;
                            // salary is null unless it parses, so 1500 gives 1500.0 but 1,500
                            // gives null. The hire date is today's device date in yyyy-MM-dd form,
                            // and userId is null when none was saved.
                            val response = ApiClient.apiService.createStaff(
                                token = "Bearer ${preferencesManager.getAuthToken() ?: ""}",
                                request = CreateStaffRequest(
                                    staffName = staffName.value.trim(),
                                    staffRole = staffRole.value.trim(),
                                    phoneNumber = phoneNumber.value.trim(),
                                    email = email.value.ifBlank { null },
                                    address = address.value.ifBlank { null },
                                    salary = salary.value.toDoubleOrNull(),
                                    hireDate = LocalDate.now().toString(),
                                    userId = preferencesManager.getUserId()
                                )
                            )
                            val body = response.body()
                            // Success needs both a 2xx status and success true in the body; a
                            // non-2xx answer has no parsed body, so the fixed fallback text is
                            // shown.
                            if (response.isSuccessful && body?.success == true) {
                                onNavigateBack()
                            } else {
                                errorMessage = body?.error ?: "Failed to add staff"
                            }
                        } catch (e: Exception) {
                            // Thrown errors, such as a lost connection, show their own message
                            // after the prefix.
                            errorMessage = "Network error: ${e.message}"
                        } finally {
                            // Reset in finally so that the button is enabled again after every
                            // outcome.
                            isSaving = false
                        }
                    }
                }
            }
        )
    }
}
