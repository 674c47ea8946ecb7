/*
 * Lets the user view a booking's status and send a new one. On entry, BookingStatusLoader runs as
 * the LaunchedEffect body; it is given the repository, the id, and the booking, loading and error
 * states. While isLoading is true, only a spinner is drawn. Each status card's click handler
 * receives the option, repository, coroutine scope and all four states. updateBookingStatus marks
 * the start synchronously, then collects the repository's update flow inside the given scope and
 * routes results to the success and error callbacks.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.DoneAll
import androidx.compose.material.icons.filled.Schedule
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.api.UpdateStatusRequest
import com.renterex.booking.data.repository.BookingRepository
import com.renterex.booking.ui.theme.DSBlue
import com.renterex.booking.ui.theme.DSGold
import com.renterex.booking.ui.theme.DSGreen
import com.renterex.booking.ui.theme.DSRed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each option pairs a status value with its label, icon and tint. The first value is the one
 * compared with the booking's stored status when drawing the check mark.
 */
private val bookingStatusOptions = listOf(
    StatusOption("pending", "Pending", Icons.Filled.Schedule, DSGold),
    StatusOption("confirmed", "Confirmed", Icons.Filled.CheckCircle, DSBlue),
    StatusOption("completed", "Completed", Icons.Filled.DoneAll, DSGreen),
    StatusOption("cancelled", "Cancelled", Icons.Filled.Cancel, DSRed)
)

// Shows the booking's current status and lets the user pick a new one
@Composable
fun BookingStatusScreen(
    bookingId: String,
    onBackClick: () -> Unit
) {
    val context = LocalContext.current
    val bookingRepository = remember { BookingRepository(context) }
    // Coroutines launched from this scope are cancelled when the screen leaves composition, so an
    // update in progress does not outlive it.
    val scope = rememberCoroutineScope()

    val booking = remember { mutableStateOf<Booking?>(null) }
    val isLoading = remember { mutableStateOf(true) }
    val isUpdating = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf("") }
    val successMessage = remember { mutableStateOf("") }

    LaunchedEffect(
        bookingId,
        block = BookingStatusLoader(bookingRepository, bookingId, booking, isLoading, errorMessage)
    )

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Update Status") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { paddingValues ->
        if (isLoading.value) {
            Box(Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            // Returning from the content lambda skips the column, so error and success texts are
            // not drawn while loading.
            return@Scaffold
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // With no booking loaded, the status cards are skipped, and only the spinner, error or
            // success texts below can appear.
            booking.value?.let { b ->
                Text(b.booking_person_name, style = MaterialTheme.typography.titleMedium)
                Text("Current status: ${b.status}")
                // All four cards are disabled for clicks whenever isUpdating is true.
                bookingStatusOptions.forEach { option ->
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                enabled = !isUpdating.value,
                                onClick = BookingStatusOptionClick(
                                    option, bookingRepository, bookingId, scope, booking,
                                    isUpdating, errorMessage, successMessage
                                )
                            )
                    ) {
                        Row(
                            modifier = Modifier.padding(16.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            Icon(option.icon, contentDescription = null, tint = option.color)
                            Text(option.label)
                            // The match is case-sensitive, so the mark shows only when the stored
                            // status equals the lowercase value exactly: "confirmed" matches, but
                            // "Confirmed" does not.
                            if (b.status == option.value) Text("✓", color = option.color)
                        }
                    }
                }
            }
            // The spinner, error and success lines are independent checks, so more than one can
            // show at once if several states are set.
            if (isUpdating.value) CircularProgressIndicator()
            if (errorMessage.value.isNotEmpty()) Text(errorMessage.value, color = DSRed)
            if (successMessage.value.isNotEmpty()) Text(successMessage.value, color = DSGreen)
        }
    }
}

// Sends the status update and reports its outcome through the callbacks
internal fun updateBookingStatus(
    bookingRepository: BookingRepository,
    bookingId: String,
    newStatus: String,
    onStart: () -> Unit,
    onSuccess: (Booking) -> Unit,
    onError: (String) -> Unit,
    scope: CoroutineScope
) {
    // onStart runs before the coroutine is launched, so its state changes apply immediately on the
    // calling thread, ahead of any result.
    onStart()
    scope.launch {
        // The request carries the id and the new status string. Every emission of the flow goes to
        // BookingStatusUpdateCollector, which is given the success and error callbacks.
        bookingRepository.updateBookingStatus(UpdateStatusRequest(bookingId, newStatus))
            .collect(BookingStatusUpdateCollector(onSuccess, onError))
    }
}
