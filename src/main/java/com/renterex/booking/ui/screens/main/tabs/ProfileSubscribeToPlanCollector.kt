/*
 * Applies the Result of a subscribe request to the UI state. Success stores the returned
 * subscription and then asks the view model to reload profile data. Failure only records
 * subscribeError.
 */
package com.renterex.booking.ui.screens.main.tabs

import com.renterex.booking.data.model.CurrentSubscription
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileSubscribeToPlanCollector(
    private val model: ProfileViewModel,
) : FlowCollector<Result<CurrentSubscription>> {
    override suspend fun emit(value: Result<CurrentSubscription>) {
        // State is written before loadProfileData is called, so subscribing is already false and
        // the new subscription is visible while the reload runs inside this emit.
        value.fold(
            onSuccess = { subscription ->
                model._uiState.value = model._uiState.value.copy(
                    subscribing = false,
                    subscription = subscription,
                    subscribeError = null,
                )
                // Reload profile data after successful subscription change
                model.loadProfileData()
            },
            onFailure = { error ->
                model._uiState.value = model._uiState.value.copy(
                    subscribing = false,
                    subscribeError = error.message ?: "Failed to subscribe",
                )
            }
        )
    }
}
