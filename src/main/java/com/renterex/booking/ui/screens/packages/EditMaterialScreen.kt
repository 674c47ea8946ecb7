/*
 * Edits only a material's name. On entry, a LaunchedEffect fetches the user's materials, keeps the
 * matching item in material and copies its name into the field. Update sends an
 * UpdateMaterialRequest built from the new name plus the loaded item's unit, price, description
 * and active flag, so those values go back exactly as they were loaded. The messages and the
 * loading flag live in remembered states that the list items read.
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.api.MaterialItem
import com.renterex.booking.data.api.UpdateMaterialRequest
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.ui.components.DSButton
import com.renterex.booking.ui.components.DSButtonType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun EditMaterialScreen(materialId: String, onNavigateBack: () -> Unit) {
    // Holds the full loaded item. It stays null until the load finds a match, and Update refuses
    // to send while it is null.
    val material = remember { mutableStateOf<MaterialItem?>(null) }
    val materialName = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }
    val successMessage = remember { mutableStateOf<String?>(null) }
    val errorMessage = remember { mutableStateOf<String?>(null) }

    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val preferencesManager = remember { PreferencesManager.getInstance(context) }

    // Load the material into the form
    LaunchedEffect(materialId) {
        // Keyed on materialId, so the load reruns if the id changes. A failed response or an empty
        // body leaves material null.
        try {
            val token = preferencesManager.getAuthToken()
            val response = ApiClient.apiService.getMaterials("Bearer $token", preferencesManager.getUserId())
            material.value = response.body()?.data?.find { it.id == materialId }
            // The run branch fires only when material is null, because the let block returns Unit
            // from the assignment, never null.
            material.value?.let { materialName.value = it.material_name } ?: run { errorMessage.value = "Material not found" }
        } catch (e: Exception) {
            errorMessage.value = "Network error: ${e.message}"
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Edit Material") },
                navigationIcon = CatalogBackNavigationIcon(onNavigateBack)
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            item(content = MaterialNameField(materialName))
            // Each card is added only while its message is non-null, so clearing errorMessage
            // removes its card on the next recomposition.
            successMessage.value?.let { item(content = MaterialSuccessCard(it)) }
            errorMessage.value?.let { item(content = MaterialErrorCard(it)) }
            item {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    DSButton(text = "Cancel", onClick = onNavigateBack, modifier = Modifier.weight(1f), type = DSButtonType.OUTLINE)
                    // The label and the enabled flag read isLoading, so the button is disabled and
                    // shows "Updating..." while a request runs.
                    DSButton(
                        text = if (isLoading.value) "Updating..." else "Update Material",
                        onClick = {
                            scope.launch {
                                // The item and token are read at click time. The name check comes
                                // first; after it, a missing item and a missing token both report
                                // "Material not loaded".
                                val current = material.value
                                val token = preferencesManager.getAuthToken()
                                if (materialName.value.isBlank()) {
                                    errorMessage.value = "Material name is required"
                                } else if (current == null || token == null) {
                                    errorMessage.value = "Material not loaded"
                                } else {
                                    isLoading.value = true
                                    errorMessage.value = null
                                    try {
                                        // The arguments are positional: the trimmed name, then the
                                        // unit, unit price, description and active flag copied
                                        // from the loaded item.
                                        val request = UpdateMaterialRequest(
                                            materialName.value.trim(), current.unit, current.unit_price, current.description, current.is_active
                                        )
                                        val response = ApiClient.apiService.updateMaterial("Bearer $token", preferencesManager.getUserId(), materialId, request)
                                        // Needs HTTP 2xx and success == true in the body. Anything
                                        // else shows the code, for example "Failed to update
                                        // material: 200" when the body reports failure.
                                        if (response.isSuccessful && response.body()?.success == true) {
                                            successMessage.value = "Material updated successfully!"
                                            // The success card shows for 1.5 seconds before going
                                            // back. isLoading stays true until finally runs after
                                            // the navigation.
                                            delay(1500)
                                            onNavigateBack()
                                        } else {
                                            errorMessage.value = "Failed to update material: ${response.code()}"
                                        }
                                    } catch (e: Exception) {
                                        errorMessage.value = "Network error: ${e.message}"
                                    } finally {
                                        isLoading.value = false
                                    }
                                }
                            }
                        },
                        modifier = Modifier.weight(1f),
                        type = DSButtonType.PRIMARY,
                        enabled = !isLoading.value
                    )
                }
            }
        }
    }
}
