package com.renterex.booking.data.api

// Muhurat Models
data class Muhurat(
    val id: String,
    val muhurat_date: String,
    val muhurat_type: String,
    val title: String?,
    val description: String?,
    val created_at: String
)
