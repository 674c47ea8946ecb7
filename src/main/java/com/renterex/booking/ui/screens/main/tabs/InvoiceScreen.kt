/*
 * Loads a booking, its business and the stored user profile, then shows an invoice and offers two
 * ways to send it. One effect per bookingId reads the profile, collects the booking flow until it
 * completes, and only then fetches the business for that booking. The loading flag is cleared at
 * the end of that effect. The screen's state lives in MutableState holders that are passed whole
 * to helpers such as InvoiceCardContent and ResendInvoiceTask, so the helpers work on the same
 * values the screen draws. Sharing builds plain text here and hands it to the system chooser.
 */
package com.renterex.booking.ui.screens.main.tabs

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.gson.Gson
import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.api.Business
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.data.model.UserProfile
import com.renterex.booking.data.repository.BookingRepository
import com.renterex.booking.data.repository.BusinessRepository
import com.renterex.booking.ui.theme.DSRed
import kotlinx.coroutines.launch

// Invoice of a booking: header, item table and summary; share as text or resend via the gateway
@Composable
fun InvoiceScreen(
    bookingId: String,
    onBackClick: () -> Unit
) {
    val context = LocalContext.current
    // Remembered without keys, so each repository is built once per composition and keeps the
    // first context it was given.
    val bookingRepository = remember { BookingRepository(context) }
    val businessRepository = remember { BusinessRepository(context) }
    val scope = rememberCoroutineScope()

    // Kept as MutableState objects rather than delegated properties so they can be passed to the
    // helper classes, which read .value themselves.
    val booking = remember { mutableStateOf<Booking?>(null) }
    val business = remember { mutableStateOf<Business?>(null) }
    val userProfile = remember { mutableStateOf<UserProfile?>(null) }
    val isLoading = remember { mutableStateOf(true) }
    val errorMessage = remember { mutableStateOf("") }
    val isSendingInvoice = remember { mutableStateOf(false) }

    // The steps run in order. Each collect suspends until its flow completes, so the business
    // lookup waits for the booking flow to finish, and isLoading turns false only after both flows
    // end. If the booking flow ends without a success, no business is fetched and the screen shows
    // errorMessage.
    LaunchedEffect(bookingId) {
        userProfile.value = PreferencesManager.getInstance(context).getUserData()
        bookingRepository.getBookingDetails(bookingId).collect { result ->
            result.fold(
                onSuccess = { booking.value = it },
                onFailure = { errorMessage.value = it.message ?: "Failed to load booking" }
            )
        }
        // A failed business lookup leaves business null. The header and the shared text then fall
        // back to the booking's own business_name.
        booking.value?.let { b ->
            businessRepository.getBusinessById(b.business_id).collect { business.value = it.getOrNull() }
        }
        isLoading.value = false
    }

    // Builds the invoice as text from the given booking and the current business state, then opens
    // the share chooser. It does not change the loading flag or the sending flag.
    fun shareInvoice(currentBooking: Booking) {
        val invoiceText = buildString {
            appendLine("🧾 INVOICE #INV-${currentBooking.id}")
            appendLine(business.value?.business_name ?: currentBooking.business_name)
            appendLine()
            appendLine("Bill To: ${currentBooking.booking_person_name}")
            appendLine("📱 ${currentBooking.mobile_number}")
            appendLine("📅 Event Date: ${currentBooking.event_date}")
            // selected_materials is a JSON string. Any parse failure is swallowed, so the rest of
            // the invoice is still shared, just without the materials block.
            val materialsJson = currentBooking.selected_materials
            if (!materialsJson.isNullOrEmpty()) {
                try {
                    val materials: List<Map<String, Any>>? = Gson().fromJson(
                        materialsJson,
                        InvoiceMaterialsType().type
                    )
                    if (!materials.isNullOrEmpty()) {
                        appendLine()
                        appendLine("🧾 MATERIALS:")
                        // Each material is named by name, falling back to material_name. A map
                        // that has neither key prints null as the name.
                        materials.forEach { appendLine("• ${it["name"] ?: it["material_name"]} x ${it["quantity"]}") }
                    }
                } catch (_: Exception) { /* ignore parse errors */ }
            }
            appendLine()
            // String.format uses the device's default locale, so 1500.5 prints as 1500.50 in most
            // locales but may use a comma as the decimal separator in others.
            appendLine("💵 Total: ₹${String.format("%.2f", currentBooking.final_amount)}")
            appendLine("🏷️ Discount: ₹${String.format("%.2f", currentBooking.discount_amount)}")
            appendLine("✅ Advance Paid: ₹${String.format("%.2f", currentBooking.advance_amount)}")
            appendLine("⏳ Balance Due: ₹${String.format("%.2f", currentBooking.balance_amount)}")
        }
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, invoiceText)
            putExtra(Intent.EXTRA_SUBJECT, "Invoice #INV-${currentBooking.id}")
        }
        // Starting the chooser is wrapped so that any exception ends in a short toast instead of
        // crashing the screen.
        try {
            context.startActivity(Intent.createChooser(shareIntent, "Share Invoice"))
        } catch (e: Exception) {
            Toast.makeText(context, "Unable to share invoice", Toast.LENGTH_SHORT).show()
        }
    }

    fun resendInvoiceViaGateway(currentBooking: Booking) {
        // Runs in the composition's scope, so leaving the screen cancels a send that is still in
        // progress. The sending flag is handed to the task, and the Resend button below reads that
        // flag to disable itself.
        scope.launch(
            block = ResendInvoiceTask(
                bookingRepository, currentBooking, isSendingInvoice, context
            )
        )
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Invoice") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    booking.value?.let { b ->
                        IconButton(onClick = { shareInvoice(b) }) {
                            Icon(Icons.Default.Share, contentDescription = "Share")
                        }
                    }
                }
            )
        }
    ) { paddingValues ->
        val currentBooking = booking.value
        // When loading ends with no booking, the error text shows here; it is empty if the booking
        // flow completed without emitting anything. return@Scaffold ends only this content lambda.
        if (isLoading.value || currentBooking == null) {
            Box(Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) {
                if (isLoading.value) CircularProgressIndicator() else Text(errorMessage.value, color = DSRed)
            }
            return@Scaffold
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // The photo card's content comes from InvoiceProfilePhotoContent, built from the
                // profile state read during loading.
                Card(
                    modifier = Modifier.size(56.dp),
                    content = InvoiceProfilePhotoContent(userProfile)
                )
                Column {
                    // Uses the name from the fetched business when there is one, otherwise the
                    // name stored on the booking.
                    Text(
                        business.value?.business_name ?: currentBooking.business_name,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold
                    )
                    Text("Invoice #INV-${currentBooking.id}", style = MaterialTheme.typography.bodySmall)
                }
            }
            Spacer(Modifier.height(16.dp))
            Text("Bill To", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            Text(currentBooking.booking_person_name)
            Text(currentBooking.mobile_number)
            Text("Event Date: ${currentBooking.event_date}")
            Spacer(Modifier.height(16.dp))

            // InvoiceCardContent receives the state holders rather than plain values, and Content
            // is called with that instance as its receiver.
            with(InvoiceCardContent(booking, business)) { Content() }

            Spacer(Modifier.height(16.dp))
            // Resend uses the booking captured in this composition. The button stays disabled
            // while isSendingInvoice is true.
            Button(
                onClick = { resendInvoiceViaGateway(currentBooking) },
                enabled = !isSendingInvoice.value,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(if (isSendingInvoice.value) "Sending..." else "Resend Invoice")
            }
            OutlinedButton(onClick = { shareInvoice(currentBooking) }, modifier = Modifier.fillMaxWidth()) {
                Text("Share Invoice")
            }
        }
    }
}
