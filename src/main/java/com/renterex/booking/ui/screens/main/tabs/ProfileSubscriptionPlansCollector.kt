/*
 * Applies each Result of the subscription plans request to the UI state. Success replaces the plan
 * list and clears plansError. Failure keeps the earlier list and sets plansError.
 */
package com.renterex.booking.ui.screens.main.tabs

import com.renterex.booking.data.model.SubscriptionPlan
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileSubscriptionPlansCollector(
    private val model: ProfileViewModel,
) : FlowCollector<Result<List<SubscriptionPlan>>> {
    override suspend fun emit(value: Result<List<SubscriptionPlan>>) {
        // An empty list still counts as success, so it clears plansError and stores no plans.
        value.fold(
            onSuccess = { plans ->
                model._uiState.value = model._uiState.value.copy(
                    plansLoading = false,
                    plans = plans,
                    plansError = null,
                )
            },
            onFailure = { error ->
                model._uiState.value = model._uiState.value.copy(
                    plansLoading = false,
                    plansError = error.message ?: "Failed to load plans",
                )
            }
        )
    }
}
