/*
 * Loads one booking and shows a form for recording a payment against it. The form fields are held
 * as raw text states and are parsed only when the button is pressed. Valid input is handed to
 * AddPaymentTask in the screen's coroutine scope, together with the state holders for the fields,
 * messages, processing flag and booking. The summary card, messages and button all read those same
 * holders, so anything the task writes shows on the next recomposition.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.repository.BookingRepository
import com.renterex.booking.ui.theme.DSGreen
import com.renterex.booking.ui.theme.DSRed
import kotlinx.coroutines.launch

/**
 * Five methods. The first is the default selection, and the form splits them into a row of the
 * first three and a row of the rest, so new entries land in the second row.
 */
private val paymentMethodOptions = listOf("Cash", "UPI", "Bank Transfer", "Card", "Cheque")

// Records a payment (amount, method, note, discount) against a booking and shows its new advance and balance
@Composable
fun PaymentScreen(
    bookingId: String,
    onBackClick: () -> Unit
) {
    val context = LocalContext.current
    val bookingRepository = remember { BookingRepository(context) }
    val scope = rememberCoroutineScope()

    // Amounts are kept as text so that partial input such as 12. can be typed; they are parsed
    // only on submit.
    val booking = remember { mutableStateOf<Booking?>(null) }
    val paymentAmount = remember { mutableStateOf("") }
    val discountAmount = remember { mutableStateOf("") }
    val paymentMethod = remember { mutableStateOf(paymentMethodOptions.first()) }
    val paymentNote = remember { mutableStateOf("") }
    val isProcessing = remember { mutableStateOf(false) }
    val successMessage = remember { mutableStateOf<String?>(null) }
    val errorMessage = remember { mutableStateOf<String?>(null) }

    // Runs again when bookingId changes. A load failure sets errorMessage, and the form stays
    // usable without the summary card.
    LaunchedEffect(bookingId) {
        bookingRepository.getBookingDetails(bookingId).collect { result ->
            result.fold(
                onSuccess = { booking.value = it },
                onFailure = { errorMessage.value = it.message ?: "Failed to load booking" }
            )
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Add Payment") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The summary card appears only after the booking loads. Its amounts print through
            // plain string templates, without the two-decimal formatting the invoice uses.
            booking.value?.let { b ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(b.booking_person_name, style = MaterialTheme.typography.titleMedium)
                        Text("Event date: ${b.event_date}")
                        Text("Total: ₹${b.final_amount}")
                        Text("Advance: ₹${b.advance_amount}")
                        Text("Balance: ₹${b.balance_amount}")
                    }
                }
            }

            // No input type limits this field, so any text is accepted until submit.
            OutlinedTextField(
                value = paymentAmount.value,
                onValueChange = { paymentAmount.value = it },
                label = { Text("Amount") },
                modifier = Modifier.fillMaxWidth()
            )
            Text("Payment method", style = MaterialTheme.typography.labelLarge)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                paymentMethodOptions.take(3).forEach { method ->
                    FilterChip(
                        selected = paymentMethod.value == method,
                        onClick = { paymentMethod.value = method },
                        label = { Text(method) }
                    )
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                paymentMethodOptions.drop(3).forEach { method ->
                    FilterChip(
                        selected = paymentMethod.value == method,
                        onClick = { paymentMethod.value = method },
                        label = { Text(method) }
                    )
                }
            }
            // Left blank, this field sends a null discount to the task.
            OutlinedTextField(
                value = discountAmount.value,
                onValueChange = { discountAmount.value = it },
                label = { Text("Discount (optional)") },
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = paymentNote.value,
                onValueChange = { paymentNote.value = it },
                label = { Text("Note (optional)") },
                modifier = Modifier.fillMaxWidth()
            )

            // Validation failures set the error and clear the success message. A valid submit
            // clears both before the task starts.
            errorMessage.value?.let { Text(it, color = DSRed) }
            successMessage.value?.let { Text(it, color = DSGreen) }

            // The amount must parse after trimming and be above zero, so 0, -5 and abc are
            // rejected. The discount is optional: a field holding only whitespace counts as blank,
            // gives a null discount and passes. A discount that is not blank must parse and be
            // zero or more, so -5 or x is rejected.
            Button(
                onClick = {
                    val amount = paymentAmount.value.trim().toDoubleOrNull()
                    val discount = discountAmount.value.trim().toDoubleOrNull()
                    if (amount == null || amount <= 0) {
                        errorMessage.value = "Please enter a valid amount"
                        successMessage.value = null
                    } else if (discountAmount.value.isNotBlank() && (discount == null || discount < 0)) {
                        errorMessage.value = "Please enter a valid discount"
                        successMessage.value = null
                    } else {
                        errorMessage.value = null
                        successMessage.value = null
                        // The flag is set before launching, so the button is disabled on the next
                        // recomposition and a second submit is blocked while the task runs. The
                        // task receives the flag.
                        isProcessing.value = true
                        // Launched in the composition's scope, so leaving the screen cancels the
                        // task.
                        scope.launch(
                            block = AddPaymentTask(
                                bookingId,
                                amount,
                                discount,
                                bookingRepository,
                                paymentMethod,
                                paymentNote,
                                isProcessing,
                                successMessage,
                                paymentAmount,
                                discountAmount,
                                booking,
                                errorMessage
                            )
                        )
                    }
                },
                enabled = !isProcessing.value,
                modifier = Modifier.fillMaxWidth()
            ) {
                // While processing, the disabled button shows a spinner in place of its label.
                if (isProcessing.value) CircularProgressIndicator() else Text("Add Payment")
            }
        }
    }
}
