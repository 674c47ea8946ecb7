/*
 * Reports the size of onboardingPages, read anew on each call.
 */
package com.renterex.booking.ui.screens.onboarding

internal object OnboardingPageCount : () -> Int {
    override fun invoke(): Int = onboardingPages.size
}
