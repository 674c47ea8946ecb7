/*
 * Holds a muhurat's identifier, date and type, with an optional title and description.
 */
package com.renterex.booking.data.api

data class UpdateMuhuratRequest(
    val muhurat_id: String,
    val muhurat_date: String,
    val muhurat_type: String,
    val title: String?,
    val description: String?
)
