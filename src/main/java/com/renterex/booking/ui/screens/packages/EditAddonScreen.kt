/*
 * Edit screen for one add-on service. Each form field and UI flag is a remembered MutableState.
 * The same state objects go by reference to EditAddonLoader, which runs when addonId changes, and
 * to EditAddonListContent, which builds the LazyColumn rows. updateAddon receives those states
 * too, so its writes to messages and loading flags show up in the UI without any return value. On
 * submit it checks the input, builds an UpdateAddonRequest, sends it with the stored token and
 * user id, and navigates back after a success.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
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
import com.renterex.booking.data.api.UpdateAddonRequest
import com.renterex.booking.data.local.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * EditAddonScreen - Edit existing add-on service
 * Pre-fills form with existing data and allows updates
 *
 * @param addonId Add-on service ID to edit
 * @param onNavigateBack Callback to navigate back
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditAddonScreen(
    addonId: String,
    onNavigateBack: () -> Unit
) {
    // Form state variables
    val serviceName = remember { mutableStateOf("") }
    // Starting values are shown until the loader overwrites them; this one is the first entry of
    // serviceCategories.
    val serviceCategory = remember { mutableStateOf("catering") }
    val pricingType = remember { mutableStateOf("per_person") }
    val basePrice = remember { mutableStateOf("") }
    val description = remember { mutableStateOf("") }
    // Starts at "1", the same value updateAddon falls back to when minQuantity is not a whole
    // number.
    val minQuantity = remember { mutableStateOf("1") }
    val maxQuantity = remember { mutableStateOf("") }
    val isActive = remember { mutableStateOf(true) }

    // Dropdown/expansion options
    val serviceCategories = listOf("catering", "decoration", "photography", "entertainment", "transport", "other")
    // These strings are sent verbatim as pricing_type, so they must match what the API accepts.
    val pricingTypes = listOf("per_person", "per_item", "fixed_price", "per_hour")

    // UI state
    val categoryExpanded = remember { mutableStateOf(false) }
    val pricingExpanded = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    // Kept apart from isLoading: this flag tracks fetching the existing add-on, while isLoading
    // tracks the update submit.
    val isLoadingData = remember { mutableStateOf(false) }
    val successMessage = remember { mutableStateOf<String?>(null) }
    val errorMessage = remember { mutableStateOf<String?>(null) }

    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember keeps one PreferencesManager reference across recompositions instead of calling
    // getInstance on every recomposition.
    val preferencesManager = remember { PreferencesManager.getInstance(context) }

    // Load add-on data on screen launch
    LaunchedEffect(addonId) {
        // The loader runs in the composition-bound scope, not the effect's own coroutine, so it
        // lives until the screen leaves composition.
        scope.launch(
            block = EditAddonLoader(
                preferencesManager, isLoadingData, errorMessage, addonId,
                serviceName, serviceCategory, pricingType, basePrice,
                description, minQuantity, maxQuantity, isActive
            )
        )
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Edit Add-on Service") },
                navigationIcon = CatalogBackNavigationIcon(onNavigateBack)
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            content = EditAddonListContent(
                isLoadingData, serviceName, categoryExpanded, serviceCategory,
                serviceCategories, pricingExpanded, pricingType, pricingTypes,
                basePrice, description, minQuantity, maxQuantity, isActive,
                onNavigateBack, isLoading, scope, preferencesManager, addonId,
                errorMessage, successMessage
            )
        )
    }
}

/**
 * Update add-on info
 */
internal fun updateAddon(
    scope: CoroutineScope,
    preferencesManager: PreferencesManager,
    addonId: String,
    onNavigateBack: () -> Unit,
    serviceName: MutableState<String>,
    errorMessage: MutableState<String?>,
    basePrice: MutableState<String>,
    isLoading: MutableState<Boolean>,
    successMessage: MutableState<String?>,
    serviceCategory: MutableState<String>,
    pricingType: MutableState<String>,
    minQuantity: MutableState<String>,
    maxQuantity: MutableState<String>,
    description: MutableState<String>,
    isActive: MutableState<Boolean>
) {
    // Returns at once; all results reach the caller only through the MutableState arguments.
    scope.launch {
        try {
            // Validate required fields
            if (serviceName.value.isBlank()) {
                // The validation failures return before isLoading is set, so no spinner flickers
                // for bad input.
                errorMessage.value = "Service name is required"
                return@launch
            }

            // "12.5" passes and "" or "abc" fails, so the later 0.0 fallback for base_price cannot
            // be reached.
            if (basePrice.value.toDoubleOrNull() == null) {
                errorMessage.value = "Base price is required"
                return@launch
            }

            // Clearing both messages first means a stale error or success text never sits beside a
            // new attempt.
            isLoading.value = true
            errorMessage.value = null
            successMessage.value = null

            // In the request below, minQuantity "" or "abc" becomes 1, and a blank maxQuantity or
            // blank description is sent as null.
            val token = preferencesManager.getAuthToken()
            // Returning here still runs the finally block, which puts isLoading back to false.
            if (token == null) {
                errorMessage.value = "Please login again"
                return@launch
            }

            // Prepare update request
            val updateRequest = UpdateAddonRequest(
                service_name = serviceName.value,
                service_category = serviceCategory.value,
                pricing_type = pricingType.value,
                base_price = basePrice.value.toDoubleOrNull() ?: 0.0,
                min_quantity = minQuantity.value.toIntOrNull() ?: 1,
                max_quantity = maxQuantity.value.toIntOrNull(),
                description = description.value.takeIf { it.isNotBlank() },
                is_active = isActive.value
            )

            // Send update request to API
            val response = ApiClient.apiService.updateAddonService(
                token = "Bearer $token",
                userId = preferencesManager.getUserId(),
                addonId = addonId,
                request = updateRequest
            )

            // Both checks are needed: a 200 reply whose body has success false or no body goes to
            // the else branch and reports code 200.
            if (response.isSuccessful && response.body()?.success == true) {
                successMessage.value = "Add-on service updated successfully!"

                // Navigate back after delay
                delay(1500)
                // The 1500 ms delay leaves the success message on screen before leaving.
                onNavigateBack()
            } else {
                // The message carries the HTTP status, for example "Failed to update add-on
                // service: 404".
                errorMessage.value = "Failed to update add-on service: ${response.code()}"
            }

        } catch (e: Exception) {
            // Catches exceptions thrown by the API call, such as an unreachable server, and shows
            // their message.
            errorMessage.value = "Network error: ${e.message}"
        } finally {
            // Runs on every exit path, including the early token return and any exception, so the
            // submit state never stays stuck on loading.
            isLoading.value = false
        }
    }
}
