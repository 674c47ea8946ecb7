package com.renterex.booking.ui.screens.profile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.renterex.booking.data.api.UpdateProfileRequest
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.data.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class EditProfileViewModel @Inject constructor(
    application: Application,
    private val userRepository: UserRepository
) : AndroidViewModel(application) {

    /**
     * Created on first use rather than during construction.
     */
    private val preferencesManager by lazy {
        PreferencesManager.getInstance(getApplication())
    }

    private val _uiState = MutableStateFlow(EditProfileUiState())
    val uiState: StateFlow<EditProfileUiState> = _uiState.asStateFlow()

    // Original values for change detection
    private var originalValues = EditProfileUiState.OriginalValues()

    fun loadProfile() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, generalError = null)
            // Every emitted success replaces originalValues and clears hasChanges. A null phone
            // becomes "" so it compares equal to an empty field.
            userRepository.getUserProfile().collect { result ->
                result.fold(
                    onSuccess = { profile ->
                        originalValues = EditProfileUiState.OriginalValues(
                            fullName = profile.fullName,
                            email = profile.email,
                            phone = profile.phone ?: ""
                        )
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            fullName = profile.fullName,
                            email = profile.email,
                            phone = profile.phone ?: "",
                            profilePhotoUri = profile.profilePhoto,
                            hasChanges = false
                        )
                    },
                    onFailure = { error ->
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            generalError = error.message ?: "Failed to load profile"
                        )
                    }
                )
            }
        }
    }

    /**
     * Only the edited field is passed to checkForChanges; the others default to the current state.
     */
    fun updateFullName(fullName: String) {
        _uiState.value = _uiState.value.copy(
            fullName = fullName,
            fullNameError = validateFullName(fullName),
            hasChanges = checkForChanges(fullName = fullName)
        )
    }

    fun updateEmail(email: String) {
        _uiState.value = _uiState.value.copy(
            email = email,
            emailError = validateEmail(email),
            hasChanges = checkForChanges(email = email)
        )
    }

    fun updatePhone(phone: String) {
        _uiState.value = _uiState.value.copy(
            phone = phone,
            phoneError = validatePhone(phone),
            hasChanges = checkForChanges(phone = phone)
        )
    }

    /**
     * Any photo pick, even null, marks the form as changed.
     */
    fun updateProfilePhoto(photoUri: String?) {
        _uiState.value = _uiState.value.copy(
            profilePhotoUri = photoUri,
            hasChanges = true
        )
    }

    fun updateProfile() {
        val currentState = _uiState.value

        // Validate all fields
        val fullNameError = validateFullName(currentState.fullName)
        val emailError = validateEmail(currentState.email)
        val phoneError = validatePhone(currentState.phone)

        if (fullNameError != null || emailError != null || phoneError != null) {
            _uiState.value = currentState.copy(
                fullNameError = fullNameError,
                emailError = emailError,
                phoneError = phoneError
            )
            // Nothing is sent while any field has an error; all three messages are shown at once.
            return
        }

        viewModelScope.launch {
            // Built from the snapshot validated above, so the request and the shown state use the
            // same values.
            _uiState.value = currentState.copy(isLoading = true, generalError = null)

            val updateRequest = UpdateProfileRequest(
                full_name = currentState.fullName,
                phone = currentState.phone,
                email = currentState.email
            )

            // Without a stored token, no request is made and the user is told to log in again.
            val token = preferencesManager.getAuthToken()
            if (token != null) {
                // If there's a photo, upload it first
                if (currentState.profilePhotoUri != null && !currentState.profilePhotoUri.startsWith("http")) {
                    // Only local URIs are uploaded; an "http" URI is already stored remotely. The
                    // profile fields are sent only after the upload succeeds, so a failed upload
                    // leaves them unsaved.
                    userRepository.uploadProfilePhotoBase64(
                        token = token,
                        photoUri = currentState.profilePhotoUri,
                        context = getApplication() // Pass the application context
                    ).collect { result ->
                        result.fold(
                            onSuccess = { photoUrl ->
                                // Photo uploaded, now update profile
                                updateProfileData(token, updateRequest)
                                // Refresh profile data after a successful update
                                if (_uiState.value.isSaved) loadProfile()
                            },
                            onFailure = { error ->
                                _uiState.value = _uiState.value.copy(
                                    isLoading = false,
                                    generalError = "Failed to upload photo: ${error.message}"
                                )
                            }
                        )
                    }
                } else {
                    // No photo, just update profile data
                    updateProfileData(token, updateRequest)
                }
            } else {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    generalError = "Authentication required. Please login again."
                )
            }
        }
    }

    /**
     * The returned profile is stored locally before isSaved is set.
     */
    private suspend fun updateProfileData(token: String, updateRequest: UpdateProfileRequest) {
        userRepository.updateUserProfile(token, updateRequest).collect { result ->
            result.fold(
                onSuccess = { updatedProfile ->
                    preferencesManager.saveUserData(updatedProfile)
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        generalError = null,
                        isSaved = true
                    )
                },
                onFailure = { error ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        generalError = error.message ?: "Failed to update profile"
                    )
                }
            )
        }
    }

    private fun checkForChanges(
        fullName: String = _uiState.value.fullName,
        email: String = _uiState.value.email,
        phone: String = _uiState.value.phone
    ): Boolean {
        // A photo URI that does not start with "http" is a locally picked image not yet uploaded,
        // so it counts as a change. A null photo never does, because null == false is false.
        return fullName != originalValues.fullName ||
                email != originalValues.email ||
                phone != originalValues.phone ||
                _uiState.value.profilePhotoUri?.startsWith("http") == false // a picked photo not yet uploaded
    }

    private fun validateFullName(fullName: String): String? {
        return when {
            // Blank is checked first, so "   " reports "required" rather than a length error.
            fullName.isBlank() -> "Full name is required"
            fullName.length < 2 -> "Full name must be at least 2 characters"
            // Exactly 100 characters is accepted; 101 is rejected.
            fullName.length > 100 -> "Full name must be less than 100 characters"
            else -> null
        }
    }

    private fun validateEmail(email: String): String? {
        return when {
            email.isBlank() -> "Email is required"
            // Uses Android's built-in email address pattern.
            !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches() -> "Invalid email format"
            else -> null
        }
    }

    private fun validatePhone(phone: String): String? {
        return when {
            phone.isBlank() -> "Phone number is required"
            // Length counts every character, not only digits. For example, "(555) 123-4567" is 14
            // characters and passes.
            phone.length < 10 -> "Phone number must be at least 10 digits"
            phone.length > 15 -> "Phone number must be less than 15 digits"
            // This check runs only after the length checks, so a short string with bad characters
            // gets the length message.
            !phone.all { it.isDigit() || it in listOf('+', '-', ' ', '(', ')') } ->
                "Invalid phone number format"
            else -> null
        }
    }
}
