/*
 * Acts as the catch action for the subscription plans flow: any thrown error clears plansLoading
 * and stores its message in plansError.
 */
package com.renterex.booking.ui.screens.main.tabs

import com.renterex.booking.data.model.SubscriptionPlan
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileSubscriptionPlansCatch(
    private val model: ProfileViewModel,
) : suspend (FlowCollector<Result<List<SubscriptionPlan>>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<List<SubscriptionPlan>>>, error: Throwable) {
        // A null exception message falls back to the same text that
        // ProfileSubscriptionPlansCollector uses for failed Results.
        model._uiState.value = model._uiState.value.copy(
            plansLoading = false,
            plansError = error.message ?: "Failed to load plans",
        )
    }
}
