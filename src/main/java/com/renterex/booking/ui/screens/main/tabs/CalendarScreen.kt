/*
 * Builds a month calendar of bookings and muhurats and lists what falls on the chosen day.
 * CalendarScreen collects bookings from BookingRepository and then loads muhurats through the API.
 * Both lists, the shown month and the selected date are held in remembered state. Every
 * recomposition passes them through calendarDays, which uses bookingsOn and bookingCoverage to
 * mark each cell. CalendarDayCell draws one cell from that data, and the lower part of the list
 * runs bookingsOn again for the selected date alone.
 */
package com.renterex.booking.ui.screens.main.tabs

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Card
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.data.repository.BookingRepository
import com.renterex.booking.ui.theme.DSGold
import com.renterex.booking.ui.theme.DSGreen
import com.renterex.booking.ui.theme.DSRed
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

/** The event date of a booking ("yyyy-MM-dd", possibly followed by a time), or null if unreadable. */
internal fun bookingDate(booking: Booking): LocalDate? =
    runCatching { LocalDate.parse(booking.event_date.take(10)) }.getOrNull()

/** Bookings of one day that hold the venue (cancelled ones don't). */
internal fun bookingsOn(bookings: List<Booking>, date: LocalDate): List<Booking> =
    bookings.filter { bookingDate(it) == date && !it.status.equals("cancelled", ignoreCase = true) }

/** booking_status "half_day" holds the morning, "evening" the evening, anything else ("full_day") the whole day. */
internal fun bookingCoverage(dayBookings: List<Booking>): BookingCoverage {
    // A booking holds the morning unless it is an evening booking. A lone "half_day" gives am =
    // true and pm = false, so AM_HALF. A "half_day" plus an "evening", or a single "full_day",
    // gives both and FULL. An empty list gives NONE. These comparisons are case-sensitive, unlike
    // the cancelled check in bookingsOn.
    val am = dayBookings.any { it.booking_status != "evening" }
    val pm = dayBookings.any { it.booking_status != "half_day" }
    return when {
        am && pm -> BookingCoverage.FULL
        am -> BookingCoverage.AM_HALF
        pm -> BookingCoverage.PM_HALF
        else -> BookingCoverage.NONE
    }
}

/** The account's muhurats; an empty list when they can't be loaded. */
internal suspend fun loadMuhurats(context: Context): List<MuhuratData> = try {
    val prefs = PreferencesManager.getInstance(context)
    val token = prefs.getAuthToken()
    // Without a stored token no request is made and the result is empty.
    if (token == null) emptyList() else {
        val response = ApiClient.apiService.getMuhurats("Bearer $token", prefs.getUserId())
        // A missing body gives an empty list. Entries whose first ten characters don't parse as a
        // date are dropped, and a missing title falls back to the muhurat type.
        response.body()?.data.orEmpty().mapNotNull { m ->
            runCatching { LocalDate.parse(m.muhurat_date.take(10)) }.getOrNull()
                ?.let { MuhuratData(it, m.title ?: m.muhurat_type, m.muhurat_type) }
        }
    }
} catch (e: Exception) {
    // Any exception from preferences, the call or parsing also ends in an empty list, so callers
    // see a failure the same way as an account with no muhurats.
    emptyList()
}

/** The weeks (Monday first) covering [month], with the neighbouring months' days filling the first and last week. */
internal fun calendarDays(month: YearMonth, bookings: List<Booking>, muhurats: List<MuhuratData>): List<CalendarDayData> {
    // Read once per call, so every cell compares against the same day.
    val today = LocalDate.now()
    val first = month.atDay(1)
    // Steps back to the Monday on or before the 1st. dayOfWeek.value runs from 1 for Monday to 7
    // for Sunday, so a month starting on a Wednesday steps back 2 days.
    val start = first.minusDays((first.dayOfWeek.value - 1).toLong())
    // Ceiling of (leading days + month length) / 7. A 31-day month starting on a Wednesday needs
    // (2 + 31 + 6) / 7 = 5 weeks. One starting on a Sunday needs (6 + 31 + 6) / 7 = 6. A 28-day
    // month starting on a Monday needs exactly 4.
    val weeks = (first.dayOfWeek.value - 1 + month.lengthOfMonth() + 6) / 7
    // The result always holds a multiple of seven entries, which the screen relies on when it cuts
    // it into week rows.
    return (0 until weeks * 7).map { i ->
        val date = start.plusDays(i.toLong())
        // Scans the whole booking list for every cell, so a six-week grid makes 42 passes over it.
        val dayBookings = bookingsOn(bookings, date)
        CalendarDayData(
            date = date,
            isCurrentMonth = YearMonth.from(date) == month,
            isToday = date == today,
            hasBooking = dayBookings.isNotEmpty(),
            hasMultipleBookings = dayBookings.size > 1,
            hasMuhurat = muhurats.any { it.date == date },
            bookingCoverage = bookingCoverage(dayBookings)
        )
    }
}

/**
 * Keeps all its state in remembered values rather than a view model, so that state starts over
 * whenever the screen leaves and re-enters composition.
 */
@Composable
fun CalendarScreen(onAddBooking: () -> Unit) {
    val context = LocalContext.current
    // Remembered so one repository instance serves the screen across recompositions.
    val bookingRepository = remember { BookingRepository(context) }
    // Month and selected day start at the current month and today and change independently, so the
    // selected day can lie outside the month on show.
    var month by remember { mutableStateOf(YearMonth.now()) }
    var selectedDate by remember { mutableStateOf(LocalDate.now()) }
    var bookings by remember { mutableStateOf<List<Booking>>(emptyList()) }
    var muhurats by remember { mutableStateOf<List<MuhuratData>>(emptyList()) }
    var errorMessage by remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, so it runs once when the screen enters composition. collect suspends until
    // the bookings flow completes, and only then are muhurats requested.
    LaunchedEffect(Unit) {
        // Each success replaces the list and clears an earlier error. A failure keeps the last
        // bookings and shows its message.
        bookingRepository.getBookings().collect { result ->
            result.onSuccess { bookings = it; errorMessage = null }
                .onFailure { errorMessage = it.message ?: "Failed to load bookings" }
        }
        muhurats = loadMuhurats(context)
    }

    // Rebuilt on every recomposition from the current state; nothing here is cached.
    val days = calendarDays(month, bookings, muhurats)
    // Uses the same cancelled filter as the grid, so the cards below agree with the cell marks.
    val dayBookings = bookingsOn(bookings, selectedDate)
    val dayMuhurats = muhurats.filter { it.date == selectedDate }

    Scaffold(
        floatingActionButton = {
            FloatingActionButton(onClick = onAddBooking) { Icon(Icons.Default.Add, contentDescription = "Add Booking") }
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            item {
                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
                    // Only moves the shown month; selectedDate and the day list below stay as they
                    // are.
                    IconButton(onClick = { month = month.minusMonths(1) }) {
                        Icon(Icons.Default.ChevronLeft, contentDescription = "Previous month")
                    }
                    Text(
                        text = month.format(DateTimeFormatter.ofPattern("MMMM yyyy")),
                        style = MaterialTheme.typography.titleMedium,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.weight(1f)
                    )
                    IconButton(onClick = { month = month.plusMonths(1) }) {
                        Icon(Icons.Default.ChevronRight, contentDescription = "Next month")
                    }
                }
            }
            // Shown only while the latest bookings emission was a failure.
            errorMessage?.let { message -> item { Text(message, color = DSRed) } }
            item {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Row {
                        // Labels start on Monday to match the grid start chosen in calendarDays.
                        listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun").forEach {
                            Text(it, style = MaterialTheme.typography.labelSmall, textAlign = TextAlign.Center, modifier = Modifier.weight(1f))
                        }
                    }
                    days.chunked(7).forEach { week ->
                        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                            week.forEach { day ->
                                CalendarDayCell(
                                    day = day,
                                    selected = day.date == selectedDate,
                                    onClick = { selectedDate = day.date },
                                    modifier = Modifier.weight(1f)
                                )
                            }
                        }
                    }
                }
            }
            item {
                Spacer(Modifier.height(8.dp))
                Text(
                    text = selectedDate.format(DateTimeFormatter.ofPattern("EEEE, d MMMM yyyy")),
                    style = MaterialTheme.typography.titleSmall
                )
            }
            // Muhurats of the selected day come before its bookings.
            items(dayMuhurats) { muhurat ->
                Text("✨ ${muhurat.title}", color = DSGold)
            }
            if (dayBookings.isEmpty()) {
                item { Text("No bookings on this day", style = MaterialTheme.typography.bodyMedium) }
            }
            items(dayBookings) { booking ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(12.dp)) {
                        // Null name parts are skipped, so a missing surname leaves no trailing
                        // space.
                        Text(
                            text = listOfNotNull(booking.booking_person_name, booking.surname).joinToString(" "),
                            style = MaterialTheme.typography.titleSmall
                        )
                        // Nulls are skipped, and underscores in booking_status become spaces, so
                        // "half_day" reads "half day".
                        Text(
                            text = listOfNotNull(booking.event_type, booking.business_name, booking.booking_status.replace('_', ' '))
                                .joinToString(" · "),
                            style = MaterialTheme.typography.bodySmall
                        )
                        Text("Status: ${booking.status}", style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
            // Empty space at the end lets the last card scroll up past the floating action button.
            item { Spacer(Modifier.height(72.dp)) }
        }
    }
}

/**
 * Draws one square, clickable day of the grid from a CalendarDayData.
 */
@Composable
private fun CalendarDayCell(day: CalendarDayData, selected: Boolean, onClick: () -> Unit, modifier: Modifier) {
    // Both half-day cases share one tint, so a cell does not show which half is taken.
    val background = when (day.bookingCoverage) {
        BookingCoverage.FULL -> DSGreen.copy(alpha = 0.45f)
        BookingCoverage.AM_HALF, BookingCoverage.PM_HALF -> DSGreen.copy(alpha = 0.2f)
        BookingCoverage.NONE -> Color.Transparent
    }
    // The selection border outranks the today border. When the selected day is today it is drawn
    // in the primary colour, not gold.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .aspectRatio(1f)
            .background(background, RoundedCornerShape(8.dp))
            .border(
                width = if (selected || day.isToday) 2.dp else 0.dp,
                color = if (selected) MaterialTheme.colorScheme.primary else if (day.isToday) DSGold else Color.Transparent,
                shape = RoundedCornerShape(8.dp)
            )
            .clickable(onClick = onClick)
    ) {
        // A "+" after the number marks more than one booking, and bold marks at least one. Days of
        // neighbouring months are faded to 35% alpha.
        Text(
            text = day.date.dayOfMonth.toString() + if (day.hasMultipleBookings) "+" else "",
            fontWeight = if (day.hasBooking) FontWeight.Bold else FontWeight.Normal,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = if (day.isCurrentMonth) 1f else 0.35f)
        )
        // A small gold dot at the bottom edge marks any muhurat on this day.
        if (day.hasMuhurat) {
            Box(
                Modifier.align(Alignment.BottomCenter).padding(bottom = 4.dp).size(5.dp).background(DSGold, CircleShape)
            )
        }
    }
}
