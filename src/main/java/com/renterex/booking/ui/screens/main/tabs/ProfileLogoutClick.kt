/*
 * Sets the shared dialog flag to true; repeated clicks leave it true, and nothing here clears it.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

// Opens the logout confirmation dialog.
internal class ProfileLogoutClick(
    private val showLogoutDialogState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showLogoutDialogState.value = true
    }
}
