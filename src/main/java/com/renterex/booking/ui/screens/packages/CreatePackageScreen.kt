/*
 * Builds the Create Package form and sends it to the server. CreatePackageScreen owns every field
 * as a remembered MutableState and hands those states, the scope and the preferences manager to
 * CreatePackageListContent. createPackage is the submit path: it checks the states, builds a
 * CreatePackageRequest, calls createServicePackage and writes the outcome back into the same
 * states. splitServices turns the comma-separated services text into the request's list, and the
 * spacers and banner are small fixed layout pieces.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.api.CreatePackageRequest
import com.renterex.booking.data.local.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun CreatePackageScreen(onNavigateBack: () -> Unit) {
    val packageName = remember { mutableStateOf("") }
    // Starts at "basic", the first entry of packageTypes, so a type is sent even if the user never
    // opens the dropdown.
    val packageType = remember { mutableStateOf("basic") }
    val basePrice = remember { mutableStateOf("") }
    val description = remember { mutableStateOf("") }
    val durationHours = remember { mutableStateOf("") }
    val maxGuests = remember { mutableStateOf("") }
    val includedServices = remember { mutableStateOf("") }
    val expanded = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    val showSuccessMessage = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // Not remembered, so a new list is built on each recomposition; the entries are the raw
    // strings that can end up as package_type.
    val packageTypes = listOf("basic", "standard", "premium", "custom")

    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val preferencesManager = remember { PreferencesManager.getInstance(context) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Create Package") },
                navigationIcon = { IconButton(onClick = onNavigateBack) { Icon(Icons.Default.ArrowBack, contentDescription = "Back") } }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            content = CreatePackageListContent(
                packageName, expanded, packageType, packageTypes, basePrice, description, durationHours, maxGuests,
                includedServices, showSuccessMessage, errorMessage, onNavigateBack, isLoading, scope, preferencesManager, {}
            )
        )
    }
}

/**
 * Create the package; on success show the banner and go back to the list
 */
internal fun createPackage(
    scope: CoroutineScope,
    packageName: MutableState<String>,
    errorMessage: MutableState<String?>,
    basePrice: MutableState<String>,
    preferencesManager: PreferencesManager,
    onPackageCreated: () -> Unit,
    onNavigateBack: () -> Unit,
    isLoading: MutableState<Boolean>,
    includedServices: MutableState<String>,
    packageType: MutableState<String>,
    description: MutableState<String>,
    durationHours: MutableState<String>,
    maxGuests: MutableState<String>,
    showSuccessMessage: MutableState<Boolean>
) {
    // Runs inside the given scope, so if that scope is cancelled, for example a
    // rememberCoroutineScope whose screen leaves composition, the delay and navigation below are
    // cancelled too. Checks run in order: name, price, token. The first failure sets errorMessage
    // and returns before isLoading is touched.
    scope.launch {
        if (packageName.value.isBlank()) {
            errorMessage.value = "Package name is required"
            return@launch
        }
        // The price must parse as a Double: "12.50" gives 12.5, while "12,50" or an empty field
        // gives null and stops here.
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
        // Loading is set only after all checks pass, and the old error is cleared so a retry does
        // not show a stale message.
        isLoading.value = true
        errorMessage.value = null
        try {
            // A blank description becomes null. Duration or guest text that is not a whole number,
            // such as "" or "2.5", is sent as null rather than failing the submit.
            val request = CreatePackageRequest(
                business_id = "",
                package_name = packageName.value.trim(),
                package_type = packageType.value,
                base_price = price,
                description = description.value.takeIf { it.isNotBlank() },
                duration_hours = durationHours.value.toIntOrNull(),
                max_guests = maxGuests.value.toIntOrNull(),
                included_services = splitServices(includedServices.value)
            )
            val response = ApiClient.apiService.createServicePackage("Bearer $token", preferencesManager.getUserId(), request)
            // Success needs both an HTTP 2xx code and success == true in the body. A 200 whose
            // body says false, or has no body, lands in the error branch as "Failed to create
            // package: 200".
            if (response.isSuccessful && response.body()?.success == true) {
                showSuccessMessage.value = true
                onPackageCreated()
                // The banner shows for 1.5 seconds before going back. Because finally runs last,
                // isLoading stays true until onNavigateBack has returned.
                delay(1500)
                onNavigateBack()
            } else {
                errorMessage.value = "Failed to create package: ${response.code()}"
            }
        } catch (e: Exception) {
            // Any thrown exception shows its message here; an exception with no message prints as
            // "null".
            errorMessage.value = "Network error: ${e.message}"
        } finally {
            isLoading.value = false
        }
    }
}

// "a, b, c" -> [a, b, c]
internal fun splitServices(text: String): List<String> = text.split(",").map { it.trim() }.filter { it.isNotEmpty() }

@Composable
internal fun PackageActionsSpacer() {
    Spacer(modifier = Modifier.height(8.dp))
}

@Composable
internal fun PackageBottomSpacer() {
    Spacer(modifier = Modifier.height(24.dp))
}

/**
 * A fixed "saved" card on the primary container color. It takes no arguments, so the text is the
 * same whatever was saved.
 */
@Composable
internal fun SuccessBanner() {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
    ) {
        Text("Package saved successfully!", modifier = Modifier.padding(16.dp))
    }
}
