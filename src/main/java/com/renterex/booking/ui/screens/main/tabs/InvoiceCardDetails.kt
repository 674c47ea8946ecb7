/*
 * Shows a booking's money summary as label and amount rows, reading the booking from a shared
 * MutableState so the rows redraw whenever that state changes.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import com.renterex.booking.data.api.Booking

// Invoice summary: total, discount, net total, advance paid and balance due
@Composable
internal fun InvoiceCardDetails(bookingState: MutableState<Booking?>) {
    // With no booking in the state, nothing is drawn.
    val booking = bookingState.value ?: return
    Column(modifier = Modifier.padding(12.dp)) {
        InvoiceSummaryRow("Total", booking.final_amount)
        InvoiceSummaryRow("Discount", booking.discount_amount)
        // Derived here rather than read from the booking: a final amount of 10000 and a discount
        // of 500 show 9500.00.
        InvoiceSummaryRow("Net Total", booking.final_amount - booking.discount_amount)
        InvoiceSummaryRow("Advance Paid", booking.advance_amount)
        // Shown as stored on the booking, not computed from the rows above.
        InvoiceSummaryRow("Balance Due", booking.balance_amount, bold = true)
    }
}

@Composable
private fun InvoiceSummaryRow(label: String, amount: Double, bold: Boolean = false) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        val weight = if (bold) FontWeight.Bold else FontWeight.Normal
        Text(label, style = MaterialTheme.typography.bodySmall, fontWeight = weight)
        // Two decimals through String.format, which uses the device's default locale for the
        // decimal separator.
        Text("₹${String.format("%.2f", amount)}", style = MaterialTheme.typography.bodySmall, fontWeight = weight)
    }
}
