/*
 * Shows the account's inquiries from InquiryViewModel as a card list, filtered on the device by a
 * status picked from a chip row. The screen starts one load when it first enters composition. It
 * collects the view model's list, update and delete results as state, and sends each card's status
 * change and delete back to the view model by id. The parent supplies the add action and,
 * optionally, an action that converts an inquiry to a booking.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renterex.booking.data.api.Inquiry
import com.renterex.booking.ui.theme.DSBlue
import com.renterex.booking.ui.theme.DSRed
import com.renterex.booking.ui.viewmodels.InquiryViewModel

/**
 * Raw status values, in chip order and menu order. They are compared by exact string equality with
 * Inquiry.status, so a status missing from this list can only be seen under All and can never be
 * picked from a card's menu.
 */
private val inquiryStatuses = listOf("new", "contacted", "follow_up", "converted", "closed")

// The account's inquiries with a status filter; each can change status, be deleted or be converted to a booking
@Composable
fun InquiriesScreen(
    onAddInquiry: () -> Unit,
    onConvertToBooking: ((Inquiry) -> Unit)? = null
) {
    val viewModel: InquiryViewModel = viewModel()
    // A nullable Result. Null is treated below as nothing loaded yet, a failure shows an error
    // line, and a success supplies the list.
    val inquiries by viewModel.inquiries.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val updateResult by viewModel.updateInquiryResult.collectAsState()
    val deleteResult by viewModel.deleteInquiryResult.collectAsState()
    // Null means no filter. The choice is held with remember only, so it is not saved when the
    // screen is recreated.
    var selectedStatus by remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, so the load runs once each time the screen enters composition, not on each
    // recomposition. Coming back to the screen after it has left composition loads again.
    LaunchedEffect(Unit) { viewModel.loadInquiries() }

    Scaffold(
        topBar = { TopAppBar(title = { Text("Inquiries") }) },
        floatingActionButton = {
            FloatingActionButton(onClick = onAddInquiry) {
                Icon(Icons.Default.Add, contentDescription = "Add Inquiry")
            }
        }
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                FilterChip(selected = selectedStatus == null, onClick = { selectedStatus = null }, label = { Text("All") })
                inquiryStatuses.forEach { status ->
                    FilterChip(
                        selected = selectedStatus == status,
                        onClick = { selectedStatus = status },
                        label = { Text(statusLabel(status)) }
                    )
                }
            }
            // The three error lines are independent and can all show at once. Each stays on screen
            // for as long as its result in the view model holds a failure.
            updateResult?.exceptionOrNull()?.let {
                Text("Failed to update inquiry: ${it.message}", color = DSRed, modifier = Modifier.padding(16.dp))
            }
            inquiries?.exceptionOrNull()?.let {
                Text("Failed to load inquiries: ${it.message}", color = DSRed, modifier = Modifier.padding(16.dp))
            }
            deleteResult?.exceptionOrNull()?.let {
                Text("Failed to delete inquiry: ${it.message}", color = DSRed, modifier = Modifier.padding(16.dp))
            }
            // A failed or missing result becomes an empty list, so a load failure shows both its
            // error line and the empty message below. Example: with the Follow up chip selected,
            // only inquiries whose status is exactly follow_up remain.
            val shown = inquiries?.getOrNull().orEmpty()
                .filter { selectedStatus == null || it.status == selectedStatus }
            when {
                // The spinner needs both conditions. During a reload that already has a result,
                // the previous list stays visible instead.
                isLoading && inquiries == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
                // Also reached when the filter excludes every inquiry, not only when the account
                // has none.
                shown.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text("No inquiries found")
                }
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = androidx.compose.foundation.layout.PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Ids are the item keys, so they must be unique in the list. Because of the
                    // keys, each card's remembered menu state follows its inquiry when filtering
                    // moves items around. The id is turned into text for the view model calls. The
                    // convert callback is bound to this inquiry only when the parent supplied one.
                    items(shown, key = { it.id }) { inquiry ->
                        InquiryCard(
                            inquiry = inquiry,
                            onStatusChange = { viewModel.updateInquiryStatus(inquiry.id.toString(), it) },
                            onDelete = { viewModel.deleteInquiry(inquiry.id.toString()) },
                            onConvertToBooking = onConvertToBooking?.let { convert -> { convert(inquiry) } }
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun InquiryCard(
    inquiry: Inquiry,
    onStatusChange: (String) -> Unit,
    onDelete: () -> Unit,
    onConvertToBooking: (() -> Unit)?
) {
    // Open state of this card's status menu, held separately by each card.
    var showStatusMenu by remember { mutableStateOf(false) }
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(inquiry.inquiry_person_name, style = MaterialTheme.typography.titleMedium)
                    Text(inquiry.mobile_number, style = MaterialTheme.typography.bodySmall)
                }
                IconButton(onClick = onDelete) {
                    Icon(Icons.Default.Delete, contentDescription = "Delete", tint = DSRed)
                }
            }
            Text(inquiry.business_name, style = MaterialTheme.typography.bodySmall)
            // The event date line is left out when the inquiry has none.
            inquiry.event_date?.let { Text("Event date: $it", style = MaterialTheme.typography.bodySmall) }
            if (inquiry.details.isNotBlank()) Text(inquiry.details, style = MaterialTheme.typography.bodyMedium)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box {
                    TextButton(onClick = { showStatusMenu = true }) {
                        Text("Status: ${statusLabel(inquiry.status)}", color = DSBlue)
                    }
                    DropdownMenu(expanded = showStatusMenu, onDismissRequest = { showStatusMenu = false }) {
                        // Choosing any status closes the menu. The callback fires only for a
                        // status that differs from the current one, so choosing the current status
                        // again sends no update.
                        inquiryStatuses.forEach { status ->
                            DropdownMenuItem(
                                text = { Text(statusLabel(status)) },
                                onClick = {
                                    showStatusMenu = false
                                    if (status != inquiry.status) onStatusChange(status)
                                }
                            )
                        }
                    }
                }
                // The convert button appears only when the screen was given a convert action.
                if (onConvertToBooking != null) {
                    TextButton(onClick = onConvertToBooking) { Text("Convert to Booking") }
                }
            }
        }
    }
}

/**
 * Turns every underscore into a space and uppercases only the first character: follow_up becomes
 * Follow up, and converted becomes Converted.
 */
private fun statusLabel(status: String): String =
    status.replace("_", " ").replaceFirstChar { it.uppercase() }
