package com.renterex.booking.ui.screens.onboarding

internal object OnboardingScreenOnboardingScreenPagerStateClosure : () -> Int {
    override fun invoke(): Int = onboardingPages.size
}
