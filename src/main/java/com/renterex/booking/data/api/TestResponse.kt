/*
 * Test reply with server and database status, versions, and an optionally echoed request.
 */
package com.renterex.booking.data.api

data class TestResponse(
    val server_time: String,
    val database_status: String,
    val total_users: Int,
    val php_version: String,
    val api_version: String,
    val received_data: TestRequest? = null
)
