/*
 * Acts as the catch action for the subscribe flow: any thrown error ends the subscribing state and
 * stores its message in subscribeError.
 */
package com.renterex.booking.ui.screens.main.tabs

import com.renterex.booking.data.model.CurrentSubscription
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileSubscribeToPlanCatch(
    private val model: ProfileViewModel,
) : suspend (FlowCollector<Result<CurrentSubscription>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<CurrentSubscription>>, error: Throwable) {
        // This covers exceptions thrown upstream, while failed Results are handled by
        // ProfileSubscribeToPlanCollector; both paths use the same fallback text.
        model._uiState.value = model._uiState.value.copy(
            subscribing = false,
            subscribeError = error.message ?: "Failed to subscribe",
        )
    }
}
