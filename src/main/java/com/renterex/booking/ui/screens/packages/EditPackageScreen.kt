/*
 * Loads one service package into an edit form and saves it back. EditPackageScreen holds each
 * field as a remembered MutableState, fills the fields from the server in a LaunchedEffect, and
 * hands them to EditPackageListContent. updatePackage is the save path: it checks the states,
 * builds an UpdatePackageRequest and calls updateServicePackage. The read and set helpers at the
 * end just get or put a state's value.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.api.UpdatePackageRequest
import com.renterex.booking.data.local.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun EditPackageScreen(packageId: String, onNavigateBack: () -> Unit) {
    val packageName = remember { mutableStateOf("") }
    val packageType = remember { mutableStateOf("basic") }
    val basePrice = remember { mutableStateOf("") }
    val description = remember { mutableStateOf("") }
    val durationHours = remember { mutableStateOf("") }
    val maxGuests = remember { mutableStateOf("") }
    val includedServices = remember { mutableStateOf("") }
    // Defaults to true until the load replaces it with the package's own flag.
    val isActive = remember { mutableStateOf(true) }
    val expanded = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    val showSuccessMessage = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val packageTypes = listOf("basic", "standard", "premium", "custom")

    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val preferencesManager = remember { PreferencesManager.getInstance(context) }

    // Load the package into the form
    LaunchedEffect(packageId) {
        // Keyed on packageId, so the load reruns if the id changes. The full package list is
        // fetched and searched on the client, and a failed response or empty body is reported as
        // "Package not found".
        try {
            val token = preferencesManager.getAuthToken()
            val response = ApiClient.apiService.getServicePackages("Bearer $token", preferencesManager.getUserId())
            val pkg = response.body()?.data?.find { it.id == packageId }
            if (pkg == null) {
                errorMessage.value = "Package not found"
            } else {
                packageName.value = pkg.package_name
                packageType.value = pkg.package_type
                // Numbers become text: a base price of 50.0 shows as "50.0", and a null duration
                // or guest count becomes an empty field.
                basePrice.value = pkg.base_price.toString()
                description.value = pkg.description ?: ""
                durationHours.value = pkg.duration_hours?.toString() ?: ""
                maxGuests.value = pkg.max_guests?.toString() ?: ""
                // Joined with ", " so the field reads like "a, b, c". splitServices turns that
                // text back into a list on save, trimming each item and dropping empty ones.
                includedServices.value = pkg.included_services.joinToString(", ")
                isActive.value = pkg.is_active
            }
        } catch (e: Exception) {
            errorMessage.value = "Network error: ${e.message}"
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Edit Package") },
                navigationIcon = { IconButton(onClick = onNavigateBack) { Icon(Icons.Default.ArrowBack, contentDescription = "Back") } }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            content = EditPackageListContent(
                packageName, expanded, packageType, packageTypes, basePrice, description, durationHours, maxGuests,
                includedServices, isActive, showSuccessMessage, errorMessage, onNavigateBack, isLoading, scope,
                preferencesManager, packageId, {}
            )
        )
    }
}

/**
 * Save the package; on success show the banner and go back to the list
 */
internal fun updatePackage(
    scope: CoroutineScope,
    packageName: MutableState<String>,
    errorMessage: MutableState<String?>,
    basePrice: MutableState<String>,
    preferencesManager: PreferencesManager,
    packageId: String,
    onPackageUpdated: () -> Unit,
    onNavigateBack: () -> Unit,
    isLoading: MutableState<Boolean>,
    includedServices: MutableState<String>,
    packageType: MutableState<String>,
    description: MutableState<String>,
    durationHours: MutableState<String>,
    maxGuests: MutableState<String>,
    isActive: MutableState<Boolean>,
    showSuccessMessage: MutableState<Boolean>
) {
    // Checks run in order: name, price, token. The first failure sets errorMessage and returns
    // before any loading state or network call.
    scope.launch {
        if (packageName.value.isBlank()) {
            errorMessage.value = "Package name is required"
            return@launch
        }
        // "80" gives 80.0, while "abc" or an empty field gives null and stops the save.
        val price = basePrice.value.toDoubleOrNull()
        if (price == null) {
            errorMessage.value = "Please enter a valid base price"
            return@launch
        }
        val token = preferencesManager.getAuthToken()
        if (token == null) {
            errorMessage.value = "Please login again"
            return@launch
        }
        // Loading is set only after the checks pass, and the previous error is cleared so a retry
        // starts without a stale message.
        isLoading.value = true
        errorMessage.value = null
        try {
            // A blank description, and duration or guest text that is not a whole number (such as
            // "" or "1.5"), are sent as null. is_active comes from the switch state.
            val request = UpdatePackageRequest(
                package_name = packageName.value.trim(),
                package_type = packageType.value,
                base_price = price,
                description = description.value.takeIf { it.isNotBlank() },
                duration_hours = durationHours.value.toIntOrNull(),
                max_guests = maxGuests.value.toIntOrNull(),
                included_services = splitServices(includedServices.value),
                is_active = isActive.value
            )
            val response = ApiClient.apiService.updateServicePackage("Bearer $token", preferencesManager.getUserId(), packageId, request)
            // Needs both HTTP 2xx and success == true in the body; anything else shows the HTTP
            // code.
            if (response.isSuccessful && response.body()?.success == true) {
                showSuccessMessage.value = true
                onPackageUpdated()
                // The banner stays for 1.5 seconds before going back. finally clears isLoading
                // only after onNavigateBack has returned.
                delay(1500)
                onNavigateBack()
            } else {
                errorMessage.value = "Failed to update package: ${response.code()}"
            }
        } catch (e: Exception) {
            // Any thrown exception, such as a network failure, shows its message and is not
            // retried.
            errorMessage.value = "Network error: ${e.message}"
        } finally {
            isLoading.value = false
        }
    }
}

/**
 * These helpers read or write a state's value directly, with no parsing or trimming.
 */
internal fun readDurationHours(state: MutableState<String>): String = state.value

internal fun readMaxGuests(state: MutableState<String>): String = state.value

/**
 * Writing value marks the state as changed, so composables that read it recompose.
 */
internal fun setMaxGuests(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun readIncludedServices(state: MutableState<String>): String = state.value

internal fun setIncludedServices(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun setIsActive(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
