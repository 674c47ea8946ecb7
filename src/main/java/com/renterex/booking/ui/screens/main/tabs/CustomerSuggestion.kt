/*
 * One suggested customer: name, mobile, an optional address and its source.
 */
package com.renterex.booking.ui.screens.main.tabs

data class CustomerSuggestion(
    val name: String,
    val mobile: String,
    val address: String?,
    val source: String
)
