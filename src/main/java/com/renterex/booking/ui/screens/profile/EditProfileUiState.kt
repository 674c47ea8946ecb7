/*
 * Holds the edit-profile form state: field values, photo URI, nullable per-field and general error
 * messages, and loading, changed and saved flags, all with defaults.
 */
package com.renterex.booking.ui.screens.profile

data class EditProfileUiState(
    val isLoading: Boolean = false,
    val fullName: String = "",
    val email: String = "",
    val phone: String = "",
    val profilePhotoUri: String? = null,
    val fullNameError: String? = null,
    val emailError: String? = null,
    val phoneError: String? = null,
    val generalError: String? = null,
    val hasChanges: Boolean = false,
    val isSaved: Boolean = false
) {
    data class OriginalValues(
        val fullName: String = "",
        val email: String = "",
        val phone: String = ""
    )
}
