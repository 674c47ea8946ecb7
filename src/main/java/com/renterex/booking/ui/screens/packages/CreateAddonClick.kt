/*
 * Bundles everything the add-on creation form needs into a single no-argument click handler. A
 * button can then take one object instead of a lambda that captures all of this state.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.runtime.MutableState
import com.renterex.booking.data.local.PreferencesManager
import kotlinx.coroutines.CoroutineScope

internal class CreateAddonClick(
    private val scope: CoroutineScope,
    private val preferencesManager: PreferencesManager,
    private val onNavigateBack: () -> Unit,
    private val serviceName: MutableState<String>,
    private val errorMessage: MutableState<String>,
    private val basePrice: MutableState<String>,
    private val isLoading: MutableState<Boolean>,
    private val successMessage: MutableState<String>,
    private val serviceCategory: MutableState<String>,
    private val pricingType: MutableState<String>,
    private val minQuantity: MutableState<String>,
    private val maxQuantity: MutableState<String>,
    private val description: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        // Passes every captured reference to createAddon unchanged. Because the MutableState
        // holders themselves are passed, createAddon sees the values current at click time, not
        // those at construction.
        createAddon(
            scope,
            preferencesManager,
            onNavigateBack,
            serviceName,
            errorMessage,
            basePrice,
            isLoading,
            successMessage,
            serviceCategory,
            pricingType,
            minQuantity,
            maxQuantity,
            description
        )
    }
}
