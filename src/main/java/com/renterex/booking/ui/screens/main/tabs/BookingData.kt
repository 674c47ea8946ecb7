/*
 * Holds one booking's summary; the date is a LocalDate, while status and amount stay plain
 * strings.
 */
package com.renterex.booking.ui.screens.main.tabs

import java.time.LocalDate

data class BookingData(
    val id:           String,
    val customerName: String,
    val eventType:    String,
    val date:         LocalDate,
    val status:       String,
    val amount:       String
)
