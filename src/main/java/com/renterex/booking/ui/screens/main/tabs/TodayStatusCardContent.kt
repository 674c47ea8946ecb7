/*
 * Returns ColumnScope content for the today status card: a padded column with the date's calendar
 * ring above three action pills, each wired to its own callback.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDate

internal fun TodayStatusCardContent(
    date: LocalDate,
    coverage: DayCoverage,
    onAddBooking: () -> Unit,
    onAddInquiry: () -> Unit,
    onBlockDate: () -> Unit,
): @Composable ColumnScope.() -> Unit = {
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        MiniCalendarRing(date, coverage)
        // The nested column keeps pill spacing (8dp) tighter than the ring-to-pills gap (10dp).
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The order of these calls is the top-to-bottom order on screen.
            ActionPill("Add Booking", onAddBooking)
            ActionPill("Add Inquiry", onAddInquiry)
            ActionPill("Block Date", onBlockDate)
        }
    }
}
