/*
 * Keeps the list of businesses and the last error message as state flows for screens to observe,
 * filling both from a repository built on the application. Loading collects the repository's flow
 * into the list. Create, update and delete each collect their own flow and hand every result to
 * onResult, which reloads after a success or stores the failure's message. An error stays set
 * until clearError is called.
 */
package com.renterex.booking.ui.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.renterex.booking.data.api.Business
import com.renterex.booking.data.api.CreateBusinessRequest
import com.renterex.booking.data.repository.BusinessRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BusinessViewModel(application: Application) : AndroidViewModel(application) {

    private val businessRepository = BusinessRepository(application)

    private val _businesses = MutableStateFlow<List<Business>>(emptyList())
    val businesses: StateFlow<List<Business>> = _businesses.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    fun loadBusinesses() {
        viewModelScope.launch {
            // Every emitted result replaces the list. A failure empties the list and records its
            // message, or a fixed fallback when the message is null. A success does not clear an
            // earlier error.
            businessRepository.getBusinesses().collect { result ->
                _businesses.value = result.getOrDefault(emptyList())
                result.exceptionOrNull()?.let { _error.value = it.message ?: "Failed to load businesses" }
            }
        }
    }

    fun createBusiness(request: CreateBusinessRequest) {
        viewModelScope.launch {
            businessRepository.createBusiness(request).collect { result -> onResult(result) }
        }
    }

    fun updateBusiness(businessId: String, request: CreateBusinessRequest) {
        viewModelScope.launch {
            businessRepository.updateBusiness(businessId, request).collect { result -> onResult(result) }
        }
    }

    fun deleteBusiness(businessId: String) {
        viewModelScope.launch {
            businessRepository.deleteBusiness(businessId).collect { result -> onResult(result) }
        }
    }

    fun clearError() {
        _error.value = null
    }

    // Reload the list after a change, or keep the failure for the screen to show
    private fun onResult(result: Result<Any>) {
        if (result.isSuccess) {
            loadBusinesses()
        } else {
            _error.value = result.exceptionOrNull()?.message ?: "Something went wrong"
        }
    }
}
