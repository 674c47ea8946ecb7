/*
 * Loads, adds and deletes muhurats through ApiClient.apiService and publishes the outcome as one
 * MuhuratUiState StateFlow. Each call runs in its own viewModelScope coroutine and sends a Bearer
 * header and user id read from PreferencesManager at call time. A response counts as success only
 * when it is HTTP-successful and its body's success flag is true. Otherwise the body's error or a
 * fixed message goes to errorMessage, and exceptions become a Network error message. Only
 * loadMuhurats writes the list: a successful delete reloads it, while a successful create only
 * sets successMessage.
 */
package com.renterex.booking.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.api.CreateMuhuratRequest
import com.renterex.booking.data.local.PreferencesManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MuhuratViewModel(application: Application) : AndroidViewModel(application) {

    private val preferencesManager = PreferencesManager.getInstance(application)
    private val _uiState = MutableStateFlow(MuhuratUiState())
    val uiState: StateFlow<MuhuratUiState> = _uiState.asStateFlow()

    fun loadMuhurats() {
        viewModelScope.launch {
            // Clears any earlier error so a retry starts clean; successMessage is left as it is.
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
            try {
                val response = ApiClient.apiService.getMuhurats(
                    token = "Bearer ${preferencesManager.getAuthToken() ?: ""}",
                    userId = preferencesManager.getUserId()
                )
                val body = response.body()
                if (response.isSuccessful && body?.success == true) {
                    // A successful response with no data gives an empty list rather than keeping
                    // the old one.
                    _uiState.value = _uiState.value.copy(isLoading = false, muhurats = body.data ?: emptyList())
                } else {
                    _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = body?.error ?: "Failed to load muhurats")
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = "Network error: ${e.message}")
            }
        }
    }

    fun createMuhurat(muhuratDate: String, muhuratType: String, title: String?, description: String?) {
        viewModelScope.launch {
            // Clears both messages so the screen shows only the result of this attempt.
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null, successMessage = null)
            try {
                val response = ApiClient.apiService.createMuhurat(
                    token = "Bearer ${preferencesManager.getAuthToken() ?: ""}",
                    userId = preferencesManager.getUserId(),
                    request = CreateMuhuratRequest(muhuratDate, muhuratType, title, description)
                )
                val body = response.body()
                if (response.isSuccessful && body?.success == true) {
                    _uiState.value = _uiState.value.copy(isLoading = false, successMessage = "Muhurat added successfully")
                } else {
                    _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = body?.error ?: "Failed to add muhurat")
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = "Network error: ${e.message}")
            }
        }
    }

    fun deleteMuhurat(muhuratId: String) {
        viewModelScope.launch {
            // Delete leaves isLoading untouched; the reload after a success is what sets it.
            try {
                val response = ApiClient.apiService.deleteMuhurat(
                    token = "Bearer ${preferencesManager.getAuthToken() ?: ""}",
                    userId = preferencesManager.getUserId(),
                    muhuratId = muhuratId
                )
                val body = response.body()
                if (response.isSuccessful && body?.success == true) {
                    // Starts a separate coroutine, so the list refresh, not this call, decides the
                    // final loading and error state.
                    loadMuhurats()
                } else {
                    _uiState.value = _uiState.value.copy(errorMessage = body?.error ?: "Failed to delete muhurat")
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(errorMessage = "Network error: ${e.message}")
            }
        }
    }
}
