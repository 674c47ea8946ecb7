/*
 * Holds one onboarding page: an image resource id, a title and a description.
 */
package com.renterex.booking.ui.screens.onboarding

data class OnboardingPageData(
    val imageRes: Int,
    val title: String,
    val description: String
)
