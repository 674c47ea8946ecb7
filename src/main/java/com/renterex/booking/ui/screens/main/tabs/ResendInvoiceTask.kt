/*
 * Acts as a suspend function value that takes a coroutine scope. It marks the invoice as sending,
 * then collects the repository's resend flow for the booking's id into a collector built from the
 * context, and finally resets the flag.
 */
package com.renterex.booking.ui.screens.main.tabs

import android.content.Context

import androidx.compose.runtime.MutableState

import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.repository.BookingRepository

import kotlinx.coroutines.CoroutineScope

// Resends the invoice for the current booking; the sending flag is cleared however the call ends
internal class ResendInvoiceTask(
    private val bookingRepository: BookingRepository,
    private val currentBooking: Booking,
    private val isSendingInvoice: MutableState<Boolean>,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Set before the request, so Compose readers see the sending state for the whole
        // collection.
        isSendingInvoice.value = true
        try {
            // Suspends until the flow completes or throws.
            bookingRepository.resendInvoice(currentBooking.id)
                .collect(ResendInvoiceCollector(context))
        } finally {
            isSendingInvoice.value = false
        }
    }
}
