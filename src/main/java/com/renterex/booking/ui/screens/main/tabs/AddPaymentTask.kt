/*
 * Turns the screen's payment inputs into an AddPaymentRequest, sends it through the repository and
 * writes the outcome back into the Compose state holders passed in, which the UI shares. The task
 * is used as a suspend function value taking a CoroutineScope. It only ever sets isProcessing to
 * false, on success, on failure and on exception, so setting it true is the caller's job. Success
 * clears the three input fields and replaces the booking with the one in the response, while
 * failure fills errorMessage.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState
import com.renterex.booking.data.api.AddPaymentRequest
import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.repository.BookingRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Sends an add-payment request for the booking and updates the screen state
 * from the repository's result flow.
 */
internal class AddPaymentTask(
    private val bookingId: String,
    private val amount: Double,
    private val discount: Double?,
    private val bookingRepository: BookingRepository,
    private val paymentMethod: MutableState<String>,
    private val paymentNote: MutableState<String>,
    private val isProcessing: MutableState<Boolean>,
    private val successMessage: MutableState<String?>,
    private val paymentAmount: MutableState<String>,
    private val discountAmount: MutableState<String>,
    private val booking: MutableState<Booking?>,
    private val errorMessage: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each Result the flow emits updates the state in turn, and the call returns only when the
     * flow completes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Method as lowercase with underscores
            val backendMethod = paymentMethod.value
                .lowercase()
                .replace(" ", "_")

            // For example, "Credit Card" is sent as "credit_card", and a note of only spaces is
            // sent as null.
            val request = AddPaymentRequest(
                bookingId = bookingId,
                amount = amount,
                method = backendMethod,
                note = paymentNote.value.takeIf { it.isNotBlank() },
                discountAmount = discount
            )

            println("DEBUG: Sending payment request: $request")

            bookingRepository.addPayment(request).collect { result ->
                result.fold(
                    onSuccess = { paymentResponse ->
                        isProcessing.value = false
                        successMessage.value = "Payment of ₹$amount added successfully!"
                        paymentAmount.value = ""
                        paymentNote.value = ""
                        discountAmount.value = ""
                        booking.value = paymentResponse.booking
                        println("DEBUG: Payment processed successfully")
                    },
                    onFailure = { exception ->
                        isProcessing.value = false
                        errorMessage.value = exception.message ?: "Failed to add payment"
                        println("DEBUG: Payment failed: ${exception.message}")
                    }
                )
            }
        } catch (e: Exception) {
            // Rethrown so cancellation still stops the coroutine instead of being shown as a
            // payment error.
            if (e is kotlinx.coroutines.CancellationException) throw e // the screen was left
            isProcessing.value = false
            // Catches errors thrown by the flow itself, as opposed to failures it delivers as a
            // Result.
            errorMessage.value = "Failed to process payment: ${e.message}"
            println("DEBUG: Payment processing failed: ${e.message}")
        }
    }
}
