package com.renterex.booking.data.api

// ========== Muhurat Request ==========

/**
 * Request body for creating a muhurat (auspicious date/time).
 */
data class CreateMuhuratRequest(
    val muhurat_date: String,
    val muhurat_type: String,
    val title: String?,
    val description: String?
)
