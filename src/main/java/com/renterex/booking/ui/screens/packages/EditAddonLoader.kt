/*
 * Fetches the user's add-on list and copies the entry whose id matches addonId into the form's
 * states. It is a suspend function object that ignores its scope argument, so it must be called
 * from a coroutine. isLoadingData is true for the whole call and false afterwards, whatever the
 * outcome.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.runtime.MutableState
import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.local.PreferencesManager
import kotlinx.coroutines.CoroutineScope

// Loads the add-on into the form
internal class EditAddonLoader(
    private val preferencesManager: PreferencesManager,
    private val isLoadingData: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val addonId: String,
    private val serviceName: MutableState<String>,
    private val serviceCategory: MutableState<String>,
    private val pricingType: MutableState<String>,
    private val basePrice: MutableState<String>,
    private val description: MutableState<String>,
    private val minQuantity: MutableState<String>,
    private val maxQuantity: MutableState<String>,
    private val isActive: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        isLoadingData.value = true
        try {
            val token = preferencesManager.getAuthToken()
            val response = ApiClient.apiService.getAddonServices("Bearer $token", preferencesManager.getUserId())
            // The full list is fetched and searched on the client. A failed response or an empty
            // body gives null here, which is reported as "not found" rather than as an HTTP error.
            val addon = response.body()?.data?.find { it.id == addonId }
            if (addon == null) {
                errorMessage.value = "Add-on service not found"
            } else {
                serviceName.value = addon.service_name
                serviceCategory.value = addon.service_category
                pricingType.value = addon.pricing_type
                basePrice.value = addon.base_price.toString()
                description.value = addon.description ?: ""
                minQuantity.value = addon.min_quantity.toString()
                // A null max quantity becomes an empty field rather than the text "null".
                maxQuantity.value = addon.max_quantity?.toString() ?: ""
                isActive.value = addon.is_active
            }
        } catch (e: Exception) {
            errorMessage.value = "Network error: ${e.message}"
        } finally {
            isLoadingData.value = false
        }
    }
}
