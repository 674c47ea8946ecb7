/*
 * Builds the dashboard tab: a dated header, four stats from DashboardViewModel, today's booking
 * status, quick actions and three navigation tiles. Stats come from the view model's stats flow,
 * while today's bookings come from a BookingRepository collected in a one-time effect and kept in
 * local state. dayCoverage turns those bookings into morning, afternoon and evening flags for
 * TodayStatusSection, and MiniCalendarRing draws such flags as a three-arc ring. All navigation
 * leaves through the callbacks DashboardScreen receives.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.Business
import androidx.compose.material.icons.filled.CurrencyRupee
import androidx.compose.material.icons.filled.Event
import androidx.compose.material.icons.filled.QuestionAnswer
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.repository.BookingRepository
import com.renterex.booking.ui.theme.DSBlue
import com.renterex.booking.ui.theme.DSGold
import com.renterex.booking.ui.theme.DSGray
import com.renterex.booking.ui.theme.DSGreen
import com.renterex.booking.ui.theme.DSRed
import com.renterex.booking.ui.viewmodels.DashboardViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * One stat card's data; value is already formatted text, and iconColor tints the card's icon.
 */
data class QuickStat(
    val title: String,
    val value: String,
    val icon: ImageVector,
    val iconColor: Color,
)

/** Which parts of a day the bookings hold: "half_day" the morning, "evening" the evening, a full day all three. */
internal fun dayCoverage(dayBookings: List<Booking>) = DayCoverage(
    morningBooked = dayBookings.any { it.booking_status != "evening" },
    afternoonBooked = dayBookings.any { it.booking_status != "evening" && it.booking_status != "half_day" },
    eveningBooked = dayBookings.any { it.booking_status != "half_day" },
)

/**
 * Takes one callback per destination and never navigates by itself; the view model defaults to the
 * Hilt instance for the current ViewModelStoreOwner.
 */
@Composable
fun DashboardScreen(
    onNavigateToAddBooking: () -> Unit,
    onNavigateToBookings: () -> Unit,
    onNavigateToCalendar: () -> Unit,
    onNavigateToInquiries: () -> Unit,
    onNavigateToAddInquiry: () -> Unit,
    onNavigateToReports: () -> Unit,
    onNavigateToRevenue: () -> Unit,
    onNavigateToExpenses: () -> Unit,
    viewModel: DashboardViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // remember keeps one repository across recompositions; the effect below captures the instance
    // from the first composition anyway.
    val bookingRepository = remember { BookingRepository(context) }
    // null means no stats yet; otherwise it is a Result that the when block below reads.
    val stats by viewModel.stats.collectAsState()
    val today = LocalDate.now()
    // Starts empty, so dayCoverage reports every part of the day as free until the first
    // successful load.
    var todayBookings by remember { mutableStateOf<List<Booking>>(emptyList()) }

    // Keyed on Unit, so it runs once while the screen stays composed. loadStats is called first;
    // collect then suspends for as long as the repository flow emits, and a failed Result is
    // ignored, leaving the previous list in place.
    LaunchedEffect(Unit) {
        viewModel.loadStats()
        bookingRepository.getBookings().collect { result ->
            result.onSuccess { todayBookings = bookingsOn(it, today) }
        }
    }

    // Rebuilt on every recomposition; list order is the order the cards appear in.
    val quickActions = listOf(
        QuickAction("Add Booking", Icons.Default.Add, DSBlue, "Create a new booking", onNavigateToAddBooking),
        QuickAction("Bookings", Icons.Default.Event, DSGreen, "View and manage bookings", onNavigateToBookings),
        QuickAction("Inquiries", Icons.Default.QuestionAnswer, DSGold, "Follow up on inquiries", onNavigateToInquiries),
        QuickAction("Reports", Icons.Default.Assessment, DSRed, "Bookings and revenue reports", onNavigateToReports),
    )

    // padding comes after verticalScroll, so the 16dp inset scrolls with the content rather than
    // framing a fixed viewport.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Column {
            Text("Dashboard", style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold))
            // Day and month names follow the default locale, since ofPattern gets no explicit
            // locale.
            Text(
                today.format(DateTimeFormatter.ofPattern("EEEE, d MMMM yyyy")),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.65f),
            )
        }

        // ── Stats (behind the subscription check) ─────────────────────
        val result = stats
        // null is tested first, which smart-casts result to non-null so the later isFailure and
        // getOrThrow calls are allowed.
        when {
            result == null -> CircularProgressIndicator()
            result.isFailure -> Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = DSRed.copy(alpha = 0.1f)),
            ) {
                // A failure without an exception message falls back to a fixed text.
                Text(
                    result.exceptionOrNull()?.message ?: "Failed to load stats",
                    color = DSRed,
                    modifier = Modifier.padding(16.dp),
                )
            }
            else -> {
                // Cannot throw here: the failure case was taken by the branch above.
                val data = result.getOrThrow()
                // Revenue uses %,.0f: default-locale grouping, no decimals, half-up rounding, so
                // 1234567.5 shows as ₹1,234,568 under US English; %f needs a floating-point or
                // BigDecimal value or format throws.
                val statList = listOf(
                    QuickStat("Businesses", data.businessCount.toString(), Icons.Default.Business, DSBlue),
                    QuickStat("Monthly Bookings", data.monthlyBookings.toString(), Icons.Default.Event, DSGreen),
                    QuickStat("Monthly Revenue", "₹%,.0f".format(data.monthlyRevenue), Icons.Default.CurrencyRupee, DSGold),
                    QuickStat("Pending Inquiries", data.pendingInquiries.toString(), Icons.Default.QuestionAnswer, DSRed),
                )
                // chunked(2) turns the four stats into two rows of two; weight(1f) gives each card
                // an equal share, and an odd last card would fill its row alone.
                statList.chunked(2).forEach { row ->
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        row.forEach { QuickStatCardV2(it, Modifier.weight(1f)) }
                    }
                }
            }
        }

        // bookingsToday is the raw count, while coverage only says which parts of the day are
        // taken; blocking a date opens the calendar screen.
        TodayStatusSection(
            date = today,
            coverage = dayCoverage(todayBookings),
            bookingsToday = todayBookings.size,
            onAddBooking = onNavigateToAddBooking,
            onAddInquiry = onNavigateToAddInquiry,
            onBlockDate = onNavigateToCalendar,
        )

        Text("Quick Actions", style = MaterialTheme.typography.titleMedium)
        // Each QuickAction becomes its own full-width card whose click runs that action's
        // callback.
        quickActions.forEach { QuickActionListCard(it) }

        // The three tiles reuse content lambdas that DashboardTiles creates once, instead of new
        // lambdas on each recomposition.
        Card(onClick = onNavigateToRevenue, modifier = Modifier.fillMaxWidth(),
            content = DashboardTiles.revenueCard)
        Card(onClick = onNavigateToExpenses, modifier = Modifier.fillMaxWidth(),
            content = DashboardTiles.expensesCard)
        Card(onClick = onNavigateToCalendar, modifier = Modifier.fillMaxWidth(),
            content = DashboardTiles.calendarCard)
    }
}

/**
 * The caller's modifier goes on the Card, which is how the row's weight reaches it.
 */
@Composable
internal fun QuickStatCardV2(stat: QuickStat, modifier: Modifier = Modifier) {
    Card(modifier = modifier) {
        // drawBehind sits before padding, so the QuickStatCardBackground drawing also covers the
        // padded area.
        Column(
            modifier = Modifier.fillMaxWidth().drawBehind(QuickStatCardBackground(stat)).padding(14.dp),
        ) {
            Icon(stat.icon, contentDescription = null, tint = stat.iconColor)
            Text(stat.value, style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold))
            Text(stat.title, style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
internal fun QuickActionListCard(action: QuickAction) {
    Card(onClick = action.onClick, modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            // The badge uses the action's color at 12% opacity behind content from
            // QuickActionIconContent.
            Surface(
                shape = RoundedCornerShape(14.dp),
                color = action.iconColor.copy(alpha = 0.12f),
                content = QuickActionIconContent(action),
            )
            Column(modifier = Modifier.padding(start = 12.dp)) {
                Text(action.title, style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold))
                Text(action.subtitle, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/**
 * Shows a heading and the booking count above a card whose content comes from
 * TodayStatusCardContent, which receives the date, coverage and all three callbacks.
 */
@Composable
internal fun TodayStatusSection(
    date: LocalDate,
    coverage: DayCoverage,
    bookingsToday: Int,
    onAddBooking: () -> Unit,
    onAddInquiry: () -> Unit,
    onBlockDate: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Today's Status", style = MaterialTheme.typography.titleMedium)
        Text("Bookings today: $bookingsToday", style = MaterialTheme.typography.bodySmall)
        Card(
            modifier = Modifier.fillMaxWidth(),
            content = TodayStatusCardContent(date, coverage, onAddBooking, onAddInquiry, onBlockDate),
        )
    }
}

/** Today's date in a ring of three arcs (morning, afternoon, evening), green where booked. */
@Composable
internal fun MiniCalendarRing(date: LocalDate, coverage: DayCoverage) {
    // List position fixes each slot's arc, and the same order drives the text labels beside the
    // ring.
    val slots = listOf(
        "Morning" to coverage.morningBooked,
        "Afternoon" to coverage.afternoonBooked,
        "Evening" to coverage.eveningBooked,
    )
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(contentAlignment = Alignment.Center, modifier = Modifier.size(64.dp)) {
            Canvas(Modifier.size(64.dp)) {
                // Compose angles start at 3 o'clock and grow clockwise, so -90° is 12 o'clock;
                // each slot owns 120° and draws 112° of it after a 4° offset. Index 1: start = -90
                // + 120 + 4 = 34°, end = 146°, leaving 8° gaps to both neighbours.
                slots.forEachIndexed { i, (_, booked) ->
                    drawArc(
                        color = if (booked) DSGreen else DSGray.copy(alpha = 0.25f),
                        startAngle = -90f + i * 120f + 4f,
                        sweepAngle = 112f,
                        useCenter = false,
                        style = Stroke(width = 6.dp.toPx()),
                    )
                }
            }
            // Centered by the Box on top of the ring: the day number over the short month name.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(date.dayOfMonth.toString(), style = MaterialTheme.typography.titleMedium)
                Text(date.format(DateTimeFormatter.ofPattern("MMM")), style = MaterialTheme.typography.labelSmall)
            }
        }
        Column(modifier = Modifier.padding(start = 16.dp)) {
            // Prints each slot as Booked or Free, matching the arcs' order.
            slots.forEach { (label, booked) ->
                Text("$label: ${if (booked) "Booked" else "Free"}", style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

@Composable
internal fun ActionPill(label: String, onClick: () -> Unit) {
    // Fills its parent's width, so stacked pills line up.
    OutlinedButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) { Text(label) }
}
