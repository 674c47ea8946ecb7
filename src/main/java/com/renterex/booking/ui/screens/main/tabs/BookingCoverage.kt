package com.renterex.booking.ui.screens.main.tabs

/** How much of a day a booking covers. */
enum class BookingCoverage { NONE, AM_HALF, PM_HALF, FULL }
