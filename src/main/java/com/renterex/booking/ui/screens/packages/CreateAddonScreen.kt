/*
 * Builds the Create Add-on form from remembered state holders: one per field, plus menu, loading
 * and message flags. Each lazy list item is a function object given the holders it reads or
 * writes, so every field edit lands in state this screen owns. The Create button hands every
 * holder to CreateAddonClick, in the same order as the parameters of createAddon. That function
 * validates the input, posts the request and reports through the message holders. An empty message
 * string means no card is shown.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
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
import com.renterex.booking.data.api.CreateAddonRequest
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.ui.components.DSButton
import com.renterex.booking.ui.components.DSButtonType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun CreateAddonScreen(onNavigateBack: () -> Unit) {
    val serviceName = remember { mutableStateOf("") }
    // Category and pricing type hold lower-case keys with underscores; only their labels are
    // reformatted for display.
    val serviceCategory = remember { mutableStateOf("catering") }
    val pricingType = remember { mutableStateOf("per_person") }
    val basePrice = remember { mutableStateOf("") }
    val description = remember { mutableStateOf("") }
    // Quantities stay text while editing; a minimum that fails to parse becomes 1, and a blank
    // maximum becomes null.
    val minQuantity = remember { mutableStateOf("1") }
    val maxQuantity = remember { mutableStateOf("") }
    // Plain lists, rebuilt on each recomposition; their entries are the values sent in the
    // request.
    val serviceCategories = listOf("catering", "decoration", "photography", "entertainment", "transport", "other")
    val pricingTypes = listOf("per_person", "per_item", "fixed_price", "per_hour")
    // Separate flags let each dropdown open and close on its own.
    val categoryExpanded = remember { mutableStateOf(false) }
    val pricingExpanded = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    val successMessage = remember { mutableStateOf("") }
    val errorMessage = remember { mutableStateOf("") }

    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val preferencesManager = remember { PreferencesManager.getInstance(context) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Create Add-on Service") },
                navigationIcon = CatalogBackNavigationIcon(onNavigateBack)
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            item(content = AddonServiceNameField(serviceName))
            item(content = AddonCategoryField(categoryExpanded, serviceCategory, serviceCategories))
            item(content = AddonPricingTypeField(pricingExpanded, pricingType, pricingTypes))
            item(content = AddonBasePriceField(basePrice))
            item(content = AddonDescriptionField(description))
            item(content = AddonQuantityFields(minQuantity, maxQuantity))
            item {
                // Cancel and Create each take half the row through equal weights.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    DSButton(text = "Cancel", onClick = onNavigateBack, modifier = Modifier.weight(1f), type = DSButtonType.OUTLINE)
                    DSButton(
                        text = if (isLoading.value) "Creating..." else "Create Add-on",
                        onClick = CreateAddonClick(
                            scope, preferencesManager, onNavigateBack, serviceName, errorMessage, basePrice, isLoading,
                            successMessage, serviceCategory, pricingType, minQuantity, maxQuantity, description
                        ),
                        modifier = Modifier.weight(1f),
                        type = DSButtonType.PRIMARY,
                        enabled = !isLoading.value
                    )
                }
            }
            // The cards come after the buttons and appear only while their message is non-empty.
            if (successMessage.value.isNotEmpty()) {
                item(content = AddonSuccessCard(successMessage.value))
            }
            if (errorMessage.value.isNotEmpty()) {
                item(content = AddonErrorCard(errorMessage.value))
            }
        }
    }
}

/**
 * Create the add-on; on success show the message and go back to the list
 */
internal fun createAddon(
    scope: CoroutineScope,
    preferencesManager: PreferencesManager,
    onNavigateBack: () -> Unit,
    serviceName: MutableState<String>,
    errorMessage: MutableState<String>,
    basePrice: MutableState<String>,
    isLoading: MutableState<Boolean>,
    successMessage: MutableState<String>,
    serviceCategory: MutableState<String>,
    pricingType: MutableState<String>,
    minQuantity: MutableState<String>,
    maxQuantity: MutableState<String>,
    description: MutableState<String>
) {
    // Runs in the screen's coroutine scope, so it is cancelled if the screen leaves composition
    // first.
    scope.launch {
        // Checks run in order: name, price, then token. The first failure sets its message and
        // returns before the loading flag is touched.
        if (serviceName.value.isBlank()) {
            errorMessage.value = "Service name is required"
            return@launch
        }
        // "12.5" gives 12.5, while "", "abc" or "12,5" give null and the required-price message;
        // zero and negative numbers pass.
        val price = basePrice.value.toDoubleOrNull()
        if (price == null) {
            errorMessage.value = "Base price is required"
            return@launch
        }
        val token = preferencesManager.getAuthToken()
        if (token == null) {
            errorMessage.value = "Please login again"
            return@launch
        }
        // From here the finally block resets the loading flag on every path, and the earlier error
        // is cleared so only a new one shows.
        isLoading.value = true
        errorMessage.value = ""
        try {
            // The name is trimmed, a blank description is sent as null, and a minimum of "abc"
            // becomes 1.
            val request = CreateAddonRequest(
                business_id = "",
                service_name = serviceName.value.trim(),
                service_category = serviceCategory.value,
                pricing_type = pricingType.value,
                base_price = price,
                min_quantity = minQuantity.value.toIntOrNull() ?: 1,
                max_quantity = maxQuantity.value.toIntOrNull(),
                description = description.value.takeIf { it.isNotBlank() }
            )
            val response = ApiClient.apiService.createAddonService("Bearer $token", preferencesManager.getUserId(), request)
            // Success needs both a 2xx status and a body whose success flag is true; a 200 with
            // success false reports "Failed to create add-on service: 200".
            if (response.isSuccessful && response.body()?.success == true) {
                successMessage.value = "Add-on service created successfully!"
                // The loading flag stays true through this 1.5 second pause, so Create stays
                // disabled while the success card shows.
                delay(1500)
                onNavigateBack()
            } else {
                errorMessage.value = "Failed to create add-on service: ${response.code()}"
            }
        } catch (e: Exception) {
            // Any exception thrown by the request, including a failed connection, ends up here
            // with its message.
            errorMessage.value = "Network error: ${e.message}"
        } finally {
            isLoading.value = false
        }
    }
}
