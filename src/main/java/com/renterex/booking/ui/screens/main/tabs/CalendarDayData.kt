/*
 * Holds one calendar cell's date, its display flags and its booking markers; coverage is NONE
 * unless given.
 */
package com.renterex.booking.ui.screens.main.tabs

import java.time.LocalDate

data class CalendarDayData(
    val date: LocalDate,
    val isCurrentMonth: Boolean,
    val isToday: Boolean,
    val hasBooking: Boolean,
    val hasMultipleBookings: Boolean,
    val hasMuhurat: Boolean,
    val bookingCoverage: BookingCoverage = BookingCoverage.NONE
)
