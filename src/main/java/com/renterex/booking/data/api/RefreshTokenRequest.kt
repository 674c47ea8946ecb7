/*
 * Wraps a single refresh token string in one value object.
 */
package com.renterex.booking.data.api

data class RefreshTokenRequest(val refresh_token: String)
