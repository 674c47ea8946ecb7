/*
 * Shows one booking in read-only cards, with buttons that hand the booking id to navigation
 * callbacks. A repository flow keyed on the id is collected into two remembered states: the loaded
 * booking and an error text. A single when block chooses what to draw from them: the cards once a
 * booking exists, otherwise the error, otherwise a spinner. Package, add-on and material
 * selections arrive as JSON strings and pass through parseSelections before they are listed.
 * DetailsCard and DetailLine give every section the same titled-card and label-value layout.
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
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.gson.Gson
import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.repository.BookingRepository
import com.renterex.booking.ui.components.DSButton
import com.renterex.booking.ui.components.DSButtonType

@Composable
fun BookingDetailsScreen(
    bookingId: String,
    onBackClick: () -> Unit,
    onEditClick: (String) -> Unit,
    onPaymentClick: (String) -> Unit,
    onInvoiceClick: (String) -> Unit,
    onStatusClick: (String) -> Unit,
    onQuotationClick: (String) -> Unit,
) {
    val context = LocalContext.current
    // The repository is built once and reused across recompositions rather than on every redraw.
    val bookingRepository = remember { BookingRepository(context) }
    val booking = remember { mutableStateOf<Booking?>(null) }
    val errorMessage = remember { mutableStateOf("") }

    // Keyed on bookingId, so a new id cancels the running collection and starts another one. Every
    // emitted result is handled, so a later success replaces the shown booking. A failure whose
    // exception has no message falls back to a fixed text.
    LaunchedEffect(bookingId) {
        bookingRepository.getBookingDetails(bookingId).collect { result ->
            result.onSuccess { booking.value = it }
                .onFailure { errorMessage.value = it.message ?: "Failed to load booking" }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Booking Details") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                }
            )
        }
    ) { padding ->
        val b = booking.value
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The booking is checked before the error, so once any booking has loaded, a later
            // error text stays hidden.
            when {
                b != null -> {
                    DetailsCard("Customer") {
                        // listOfNotNull drops a null surname, so the line shows the first name
                        // alone rather than a trailing "null".
                        DetailLine("Name", listOfNotNull(b.booking_person_name, b.surname).joinToString(" "))
                        DetailLine("Mobile", b.mobile_number)
                        // Drawn only when the alternate number is neither null nor blank;
                        // otherwise no row appears at all.
                        b.alternate_mobile?.takeIf { it.isNotBlank() }?.let { DetailLine("Alternate Mobile", it) }
                        DetailLine("Address", b.address)
                    }
                    DetailsCard("Event") {
                        DetailLine("Business", b.business_name)
                        DetailLine("Event", b.event_type ?: "")
                        DetailLine("Date", b.event_date)
                        DetailLine("Booking Type", b.booking_status)
                        DetailLine("Status", b.status)
                        b.special_requirements?.takeIf { it.isNotBlank() }?.let { DetailLine("Special Requirements", it) }
                    }
                    // Each JSON column is parsed, and a section whose list comes back empty
                    // (missing, blank or unparsable JSON) is filtered out, so no empty card is
                    // drawn.
                    val selections = listOf(
                        "Packages" to parseSelections(b.selected_packages),
                        "Add-ons" to parseSelections(b.selected_addons),
                        "Materials" to parseSelections(b.selected_materials)
                    ).filter { it.second.isNotEmpty() }
                    selections.forEach { (title, items) ->
                        DetailsCard(title) {
                            items.forEach { item ->
                                val qty = (item["quantity"] as? Number)?.toInt()
                                val price = (item["price"] as? Number)?.toDouble()
                                DetailLine(
                                    item["name"]?.toString() ?: "",
                                    listOfNotNull(qty?.let { "x$it" }, price?.let { "₹$it" }).joinToString(" ")
                                )
                            }
                        }
                    }
                    DetailsCard("Amounts") {
                        DetailLine("Final Amount", "₹${b.final_amount}")
                        DetailLine("Discount", "₹${b.discount_amount}")
                        DetailLine("Advance", "₹${b.advance_amount}")
                        DetailLine("Balance", "₹${b.balance_amount}")
                    }
                    // All five buttons pass the screen's bookingId argument, not a field of the
                    // loaded booking.
                    DSButton(text = "Payments", onClick = { onPaymentClick(bookingId) }, modifier = Modifier.fillMaxWidth())
                    DSButton(text = "Invoice", onClick = { onInvoiceClick(bookingId) }, modifier = Modifier.fillMaxWidth(), type = DSButtonType.OUTLINE)
                    DSButton(text = "Quotation", onClick = { onQuotationClick(bookingId) }, modifier = Modifier.fillMaxWidth(), type = DSButtonType.OUTLINE)
                    DSButton(text = "Update Status", onClick = { onStatusClick(bookingId) }, modifier = Modifier.fillMaxWidth(), type = DSButtonType.OUTLINE)
                    DSButton(text = "Edit Booking", onClick = { onEditClick(bookingId) }, modifier = Modifier.fillMaxWidth(), type = DSButtonType.OUTLINE)
                }
                errorMessage.value.isNotEmpty() -> Text(errorMessage.value, color = MaterialTheme.colorScheme.error)
                else -> CircularProgressIndicator()
            }
        }
    }
}

// The selections of a booking are stored as JSON lists of {id, name, price, quantity}
private fun parseSelections(json: String?): List<Map<String, Any?>> =
    if (json.isNullOrBlank()) emptyList()
    else runCatching {
        // Any parse error is caught by runCatching, and a null result also collapses to an empty
        // list, so callers never receive null or an exception.
        Gson().fromJson<List<Map<String, Any?>>>(json, BookingPackagesType().type)
    }.getOrNull() ?: emptyList()

@Composable
private fun DetailsCard(title: String, content: @Composable () -> Unit) {
    // The card spans the full width and stacks a bold title above whatever rows the caller
    // supplies.
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            content()
        }
    }
}

@Composable
private fun DetailLine(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth().padding(top = 4.dp)) {
        // The label takes the weighted remaining width, so the value keeps its own width and sits
        // at the right edge.
        Text(label, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
        Text(value, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)
    }
}
