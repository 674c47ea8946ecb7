/*
 * Test payload whose timestamp defaults to the epoch milliseconds at construction, as text.
 */
package com.renterex.booking.data.api

data class TestRequest(
    val message: String,
    val timestamp: String = System.currentTimeMillis().toString()
)
