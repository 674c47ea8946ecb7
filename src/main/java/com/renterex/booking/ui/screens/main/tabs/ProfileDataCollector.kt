/*
 * Applies each Result from the profile statistics flow to the view model's UI state. Success
 * replaces profile, subscription and stats and clears the error. Failure keeps the earlier data
 * and stores a message.
 */
package com.renterex.booking.ui.screens.main.tabs

import com.renterex.booking.data.model.ProfileStatsResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileDataCollector(
    private val model: ProfileViewModel,
) : FlowCollector<Result<ProfileStatsResponse>> {
    override suspend fun emit(value: Result<ProfileStatsResponse>) {
        // Both branches set loading to false, so every emission ends the loading state whether it
        // succeeded or failed.
        value.fold(
            onSuccess = { response ->
                model._uiState.value = model._uiState.value.copy(
                    loading = false,
                    profile = response.profile,
                    subscription = response.subscription,
                    stats = response.stats,
                    error = null,
                )
            },
            onFailure = { error ->
                model._uiState.value = model._uiState.value.copy(
                    loading = false,
                    error = error.message ?: "Failed to load profile data",
                )
            }
        )
    }
}
