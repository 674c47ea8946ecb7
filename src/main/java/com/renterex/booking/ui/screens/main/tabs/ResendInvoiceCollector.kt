package com.renterex.booking.ui.screens.main.tabs

import android.content.Context
import android.widget.Toast
import com.renterex.booking.data.api.ResendInvoiceResponse
import kotlinx.coroutines.flow.FlowCollector

// Tells the user whether the invoice was resent
internal class ResendInvoiceCollector(
    private val context: Context
) : FlowCollector<Result<ResendInvoiceResponse>> {
    override suspend fun emit(value: Result<ResendInvoiceResponse>) {
        value.fold(
            onSuccess = { Toast.makeText(context, "Invoice sent successfully", Toast.LENGTH_LONG).show() },
            onFailure = { Toast.makeText(context, "Failed to send invoice: ${it.message}", Toast.LENGTH_LONG).show() }
        )
    }
}
