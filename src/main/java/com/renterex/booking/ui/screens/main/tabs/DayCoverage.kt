package com.renterex.booking.ui.screens.main.tabs

/**
 * Represents coverage status for a single day (morning, afternoon, evening)
 */
data class DayCoverage(
    val morningBooked: Boolean = false,
    val afternoonBooked: Boolean = false,
    val eveningBooked: Boolean = false
)
