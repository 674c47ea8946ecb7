/*
 * Builds the rows of a lazy list that edits one addon, acting as a function applied to a
 * LazyListScope. It holds the form's MutableState values and hands the same state objects to each
 * field row and to the button row, so the buttons work with whatever the fields hold. The loading
 * flag and the two message states, read at call time, decide which rows are added.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import com.renterex.booking.data.local.PreferencesManager
import kotlinx.coroutines.CoroutineScope

// Fills the addon editor list: a loading placeholder while data loads, otherwise the form items.
internal class EditAddonListContent(
    private val isLoadingData: MutableState<Boolean>,
    private val serviceName: MutableState<String>,
    private val categoryExpanded: MutableState<Boolean>,
    private val serviceCategory: MutableState<String>,
    private val serviceCategories: List<String>,
    private val pricingExpanded: MutableState<Boolean>,
    private val pricingType: MutableState<String>,
    private val pricingTypes: List<String>,
    private val basePrice: MutableState<String>,
    private val description: MutableState<String>,
    private val minQuantity: MutableState<String>,
    private val maxQuantity: MutableState<String>,
    private val isActive: MutableState<Boolean>,
    private val onNavigateBack: () -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val preferencesManager: PreferencesManager,
    private val addonId: String,
    private val errorMessage: MutableState<String?>,
    private val successMessage: MutableState<String?>,
) : Function1<LazyListScope, Unit> {
    /**
     * Each call reads the states afresh, so the rows added match their values at that moment.
     */
    override fun invoke(listScope: LazyListScope) {
        // While this flag is true only the placeholder row is added, so no field or button rows
        // exist yet.
        if (isLoadingData.value) {
            listScope.item { LoadingIndicatorItem() }
        } else {
            listScope.item(content = AddonServiceNameField(serviceName))
            listScope.item(content = AddonCategoryField(categoryExpanded, serviceCategory, serviceCategories))
            listScope.item(content = EditAddonPricingTypeField(pricingExpanded, pricingType, pricingTypes))
            listScope.item(content = EditAddonBasePriceField(basePrice))
            listScope.item(content = EditAddonDescriptionField(description))
            listScope.item(content = EditAddonQuantityFields(minQuantity, maxQuantity))
            listScope.item(content = EditAddonActiveSwitch(isActive))
            // The buttons get the same state holders the fields above edit, plus addonId, scope
            // and preferencesManager.
            listScope.item(content = EditAddonButtons(onNavigateBack, isLoading, serviceName, basePrice, scope, preferencesManager, addonId, errorMessage, successMessage, serviceCategory, pricingType, minQuantity, maxQuantity, description, isActive))
            // Copied to a local so the null check smart-casts it; if both messages are set, the
            // success card comes before the error card.
            val successMsg = successMessage.value
            if (successMsg != null) {
                listScope.item(content = AddonSuccessCard(successMsg))
            }
            val errorMsg = errorMessage.value
            if (errorMsg != null) {
                listScope.item(content = AddonErrorCard(errorMsg))
            }
            // Adds a 24dp spacer as the last row, only when not loading.
            listScope.item { Spacer(modifier = androidx.compose.ui.Modifier.height(24.dp)) }
        }
    }
}
