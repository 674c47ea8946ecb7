/*
 * Wraps settings as string key-value pairs, so each setting value must be given as text.
 */
package com.renterex.booking.data.api

data class UpdateSettingsRequest(
    val settings: Map<String, String>
)
