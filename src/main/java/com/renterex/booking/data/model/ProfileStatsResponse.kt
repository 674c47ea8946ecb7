/*
 * Bundles a user profile, quick stats and a subscription that may be null.
 */
package com.renterex.booking.data.model

data class ProfileStatsResponse(
    val profile: UserProfile,
    val subscription: CurrentSubscription?,
    val stats: QuickStatsData
)
