/*
 * Draws the Cancel and Create buttons for the new material form and runs the create request
 * itself. It shares the name, loading and message holders with the screen that builds it. Here the
 * messages are nullable, with null meaning none. The flow follows the same steps as add-on
 * creation: validate, call the API, show success, pause, then navigate back.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.api.CreateMaterialRequest
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.ui.components.DSButton
import com.renterex.booking.ui.components.DSButtonType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Cancel and Create buttons; Create saves the material and goes back to the list
internal class CreateMaterialButtons(
    private val onNavigateBack: () -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val materialName: MutableState<String>,
    private val scope: CoroutineScope,
    private val preferencesManager: PreferencesManager,
    private val errorMessage: MutableState<String?>,
    private val successMessage: MutableState<String?>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            DSButton(text = "Cancel", onClick = onNavigateBack, modifier = Modifier.weight(1f), type = DSButtonType.OUTLINE)
            // The label and the enabled flag both follow isLoading, showing Creating... while a
            // request is in flight.
            DSButton(
                text = if (isLoading.value) "Creating..." else "Create Material",
                onClick = { createMaterial() },
                modifier = Modifier.weight(1f),
                type = DSButtonType.PRIMARY,
                enabled = !isLoading.value
            )
        }
    }

    private fun createMaterial() {
        scope.launch {
            // A blank name or a missing token sets an error and returns before the loading flag
            // changes.
            if (materialName.value.isBlank()) {
                errorMessage.value = "Material name is required"
                return@launch
            }
            val token = preferencesManager.getAuthToken()
            if (token == null) {
                errorMessage.value = "Please login again"
                return@launch
            }
            isLoading.value = true
            // Null clears any earlier error so only this attempt's result shows.
            errorMessage.value = null
            try {
                // Only the trimmed name comes from the form; the unit is always "piece", the price
                // 0.0 and the description null.
                val request = CreateMaterialRequest(
                    business_id = "",
                    material_name = materialName.value.trim(),
                    unit = "piece",
                    unit_price = 0.0,
                    description = null
                )
                val response = ApiClient.apiService.createMaterial("Bearer $token", preferencesManager.getUserId(), request)
                // Needs a 2xx status and a body success flag of true; anything else shows the
                // status code, such as "Failed to create material: 500".
                if (response.isSuccessful && response.body()?.success == true) {
                    successMessage.value = "Material created successfully!"
                    // Loading stays true during the 1.5 second pause before navigation, keeping
                    // Create disabled.
                    delay(1500)
                    onNavigateBack()
                } else {
                    errorMessage.value = "Failed to create material: ${response.code()}"
                }
            } catch (e: Exception) {
                errorMessage.value = "Network error: ${e.message}"
            } finally {
                // Runs after success, failure or exception alike.
                isLoading.value = false
            }
        }
    }
}
