/*
 * Handles any throwable from the profile statistics flow in the shape of a Flow catch action: it
 * ends loading and stores the error text.
 */
package com.renterex.booking.ui.screens.main.tabs

import com.renterex.booking.data.model.ProfileStatsResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileDataCatch(
    private val model: ProfileViewModel,
) : suspend (FlowCollector<Result<ProfileStatsResponse>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<ProfileStatsResponse>>, error: Throwable) {
        // Nothing is emitted to the collector; a null message becomes the fixed fallback text.
        model._uiState.value = model._uiState.value.copy(
            loading = false,
            error = error.message ?: "Unknown error occurred",
        )
    }
}
