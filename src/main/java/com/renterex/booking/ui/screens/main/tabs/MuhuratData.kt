package com.renterex.booking.ui.screens.main.tabs

import java.time.LocalDate

// Muhurat data model
data class MuhuratData(
    val date: LocalDate,
    val title: String,
    val type: String
)
