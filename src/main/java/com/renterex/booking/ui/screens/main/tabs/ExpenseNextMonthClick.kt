/*
 * Click handler that passes the month after the captured selected month to the callback.
 */
package com.renterex.booking.ui.screens.main.tabs

import java.time.LocalDate

internal class ExpenseNextMonthClick(
    private val onMonthChange: (LocalDate) -> Unit,
    private val selectedMonth: LocalDate,
) : () -> Unit {
    override fun invoke() {
        // plusMonths clamps the day, so January 31 becomes the end of February.
        onMonthChange(selectedMonth.plusMonths(1))
    }
}
