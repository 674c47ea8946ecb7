/*
 * Lists bookings with a search box and status filter chips. A one-time effect invokes
 * LoadBookingsAction with the scope, the repository and the loading, error and list states. The
 * list is then filtered on every recomposition from the search text and the selected chip, with no
 * new fetch. The lazy list shows one of four states in priority order: loading, error, empty
 * result, or one row per booking. BookingCard draws a single booking with actions gated on its
 * status.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.EventBusy
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.repository.BookingRepository
import com.renterex.booking.ui.components.DSButton

/**
 * These labels double as filter values, compared against booking.status ignoring case. "All"
 * disables the status test, so a booking whose status matches none of the other three labels
 * appears only under "All".
 */
private val bookingFilters = listOf("All", "Pending", "Confirmed", "Completed")

@Composable
fun BookingsScreen(
    onAddBooking: () -> Unit = {},
    onViewDetails: (String) -> Unit = {},
    onEditBooking: (String) -> Unit = {},
    onAddCollection: (String) -> Unit = {},
) {
    val context = LocalContext.current
    val bookingRepository = remember { BookingRepository(context) }
    val scope = rememberCoroutineScope()
    val bookings = remember { mutableStateOf<List<Booking>>(emptyList()) }
    val isLoading = remember { mutableStateOf(true) }
    val errorMessage = remember { mutableStateOf("") }
    val searchQuery = remember { mutableStateOf("") }
    val selectedFilter = remember { mutableStateOf("All") }

    // Keyed on Unit, so the load runs once when the screen enters composition and not on later
    // recompositions.
    LaunchedEffect(Unit) {
        LoadBookingsAction(scope, isLoading, errorMessage, bookingRepository, bookings).invoke()
    }

    // The query is trimmed once so leading or trailing spaces do not block a match, and an empty
    // query matches every booking.
    val query = searchQuery.value.trim()
    // A booking passes only when both tests hold. For example, filter "Pending" with query " 98 "
    // keeps a booking whose status is "pending" and whose mobile number contains "98". Name,
    // surname, event type and business name match case-insensitively, with a null surname or event
    // type counting as empty. The mobile number uses a plain substring test.
    val filteredBookings = bookings.value.filter { booking ->
        (selectedFilter.value == "All" || booking.status.equals(selectedFilter.value, ignoreCase = true)) &&
            (query.isEmpty() ||
                booking.booking_person_name.contains(query, ignoreCase = true) ||
                (booking.surname ?: "").contains(query, ignoreCase = true) ||
                booking.mobile_number.contains(query) ||
                (booking.event_type ?: "").contains(query, ignoreCase = true) ||
                booking.business_name.contains(query, ignoreCase = true))
    }

    Scaffold(
        floatingActionButton = {
            FloatingActionButton(onClick = onAddBooking) { Icon(Icons.Default.Add, contentDescription = "Add Booking") }
        }
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            BookingsSearchAndFilter(
                searchQuery = searchQuery.value,
                onSearchQueryChange = { searchQuery.value = it },
                selectedFilter = selectedFilter.value,
                onFilterChange = { selectedFilter.value = it }
            )
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Branch order matters: loading wins over an error, and an error wins over an
                // empty result. So the empty message appears only when neither loading nor an
                // error is set.
                when {
                    isLoading.value -> item { CircularProgressIndicator(modifier = Modifier.padding(16.dp)) }
                    errorMessage.value.isNotEmpty() -> item(
                        content = BookingsErrorItem(errorMessage, scope, isLoading, bookingRepository, bookings)
                    )
                    // No key is passed to items below, so rows are identified by their position in
                    // filteredBookings. The row builder also gets the full bookings state and the
                    // error state.
                    filteredBookings.isEmpty() -> item(content = EmptyBookingsItem(onAddBooking, searchQuery, selectedFilter))
                    else -> items(
                        count = filteredBookings.size,
                        contentType = ItemContentTypeLookup(NullItemKey, filteredBookings),
                        itemContent = BookingItemContent(
                            filteredBookings, onViewDetails, onEditBooking, scope, bookingRepository, bookings, errorMessage, onAddCollection
                        )
                    )
                }
            }
        }
    }
}

@Composable
private fun BookingsSearchAndFilter(
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit,
    selectedFilter: String,
    onFilterChange: (String) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        // The trailing icon slot is null while the query is empty, so no icon is drawn until the
        // user types. When shown, it is built from the same change callback.
        OutlinedTextField(
            value = searchQuery,
            onValueChange = onSearchQueryChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("Search bookings") },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            trailingIcon = if (searchQuery.isNotEmpty()) ClearSearchButtonContent(onSearchQueryChange) else null,
            singleLine = true
        )
        // The chip row scrolls sideways, so chips that do not fit the width stay reachable.
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A chip is selected only on an exact, case-sensitive match with the current filter
            // label.
            bookingFilters.forEach { filter ->
                FilterChip(
                    selected = selectedFilter == filter,
                    onClick = FilterClick(filter, onFilterChange),
                    label = { Text(filter) }
                )
            }
        }
    }
}

@Composable
internal fun BookingCard(
    booking: Booking,
    onClick: () -> Unit,
    onEditClick: () -> Unit,
    onConfirmClick: () -> Unit,
    onCompleteClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onAddCollection: () -> Unit,
    @Suppress("UNUSED_PARAMETER") onExtraAction2: () -> Unit
) {
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    listOfNotNull(booking.booking_person_name, booking.surname).joinToString(" "),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f)
                )
                // Only the first character is upper-cased, so "pending" shows as "Pending" and the
                // rest of the text stays as stored.
                Text(booking.status.replaceFirstChar { it.uppercase() }, color = MaterialTheme.colorScheme.primary)
            }
            Text("${booking.event_type ?: "Event"} • ${booking.event_date}", style = MaterialTheme.typography.bodyMedium)
            Text(booking.business_name, style = MaterialTheme.typography.bodySmall)
            Text(booking.mobile_number, style = MaterialTheme.typography.bodySmall)
            Text("Total: ₹${booking.final_amount}   Balance: ₹${booking.balance_amount}")
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = onEditClick) { Text("Edit") }
                TextButton(onClick = onAddCollection) { Text("Collect") }
                // Status tests ignore case, and a status cannot be both pending and confirmed, so
                // at most one of Confirm and Complete appears; any other status shows neither.
                if (booking.status.equals("pending", ignoreCase = true)) {
                    TextButton(onClick = onConfirmClick) { Text("Confirm") }
                }
                if (booking.status.equals("confirmed", ignoreCase = true)) {
                    TextButton(onClick = onCompleteClick) { Text("Complete") }
                }
                // The weighted spacer takes the free width and pushes the delete button to the end
                // of the row.
                Spacer(modifier = Modifier.weight(1f))
                IconButton(onClick = onDeleteClick) { Icon(Icons.Default.Delete, contentDescription = "Delete booking") }
            }
        }
    }
}

@Composable
internal fun EmptyBookingsState(onNavigateToAddBooking: () -> Unit, hasFilters: Boolean) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(Icons.Default.EventBusy, contentDescription = null, modifier = Modifier.height(48.dp))
        Spacer(modifier = Modifier.height(8.dp))
        // hasFilters picks the message and hides the add button, so a search with no hits does not
        // invite adding a booking.
        Text(if (hasFilters) "No bookings match your search" else "No bookings yet")
        if (!hasFilters) {
            Spacer(modifier = Modifier.height(8.dp))
            DSButton(text = "Add Booking", onClick = onNavigateToAddBooking)
        }
    }
}
