/*
 * Applies each Result of a payment details request to the UI state. It uses profileLoading rather
 * than loading, so it leaves the profile statistics load flag alone.
 */
package com.renterex.booking.ui.screens.main.tabs

import com.renterex.booking.data.api.PaymentDetails
import kotlinx.coroutines.flow.FlowCollector

internal class ProfilePaymentDetailsCollector(
    private val model: ProfileViewModel,
) : FlowCollector<Result<PaymentDetails>> {
    override suspend fun emit(value: Result<PaymentDetails>) {
        // On failure the earlier profilePayment value stays in state; only paymentError changes,
        // with a fixed fallback when the exception has no message.
        value.fold(
            onSuccess = { details ->
                model._uiState.value = model._uiState.value.copy(
                    profileLoading = false,
                    profilePayment = details,
                    paymentError = null,
                )
            },
            onFailure = { error ->
                model._uiState.value = model._uiState.value.copy(
                    profileLoading = false,
                    paymentError = error.message ?: "Failed to load payment details",
                )
            }
        )
    }
}
