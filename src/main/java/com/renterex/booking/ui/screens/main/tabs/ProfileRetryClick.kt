package com.renterex.booking.ui.screens.main.tabs

// Retry of the profile error card: loads the profile again.
internal class ProfileRetryClick(
    private val viewModel: ProfileViewModel,
) : () -> Unit {

    override fun invoke() {
        // Runs the same load the screen starts on first composition and after a user switch.
        viewModel.loadProfileData()
    }
}
