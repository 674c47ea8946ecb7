/*
 * Immutable snapshot of the muhurat list, a loading flag and optional messages.
 */
package com.renterex.booking.ui.viewmodel

import com.renterex.booking.data.api.Muhurat

/**
 * Defaults describe an empty, idle state with neither message set.
 */
data class MuhuratUiState(
    val muhurats: List<Muhurat> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null
)
