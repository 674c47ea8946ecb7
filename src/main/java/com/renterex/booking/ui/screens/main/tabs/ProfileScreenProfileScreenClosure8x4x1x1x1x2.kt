package com.renterex.booking.ui.screens.main.tabs

// Retry of the profile error card: loads the profile again.
internal class ProfileScreenProfileScreenClosure8x4x1x1x1x2(
    private val viewModel: ProfileViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.loadProfileData()
    }
}
