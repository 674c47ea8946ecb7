/*
 * Carries quoted and final prices, status and notes; either price may be null.
 */
package com.renterex.booking.data.api

data class UpdateCustomServiceRequest(
    val admin_quoted_price: Double?,
    val final_price: Double?,
    val status: String,
    val admin_notes: String?
)
