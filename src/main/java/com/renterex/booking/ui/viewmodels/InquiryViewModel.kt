/*
 * Exposes inquiry loading, creation, update, status change and deletion to the UI as state flows.
 * Each call launches a coroutine in viewModelScope that collects a repository flow and writes
 * every emitted Result into the matching flow. A successful mutation then calls loadInquiries with
 * no filters, so the list refreshes unfiltered. The result flows start as null and keep the last
 * outcome until the matching clear method resets them.
 */
package com.renterex.booking.ui.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.renterex.booking.data.api.CreateInquiryRequest
import com.renterex.booking.data.api.Inquiry
import com.renterex.booking.data.api.UpdateInquiryRequest
import com.renterex.booking.data.repository.InquiryRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class InquiryViewModel(application: Application) : AndroidViewModel(application) {
    
    private val inquiryRepository = InquiryRepository(application)
    
    /**
     * Null means no load has reported yet; after that it holds the latest Result, whether success
     * or failure.
     */
    private val _inquiries = MutableStateFlow<Result<List<Inquiry>>?>(null)
    val inquiries: StateFlow<Result<List<Inquiry>>?> = _inquiries.asStateFlow()
    
    private val _createInquiryResult = MutableStateFlow<Result<Inquiry>?>(null)
    val createInquiryResult: StateFlow<Result<Inquiry>?> = _createInquiryResult.asStateFlow()
    
    /**
     * Both updateInquiry and updateInquiryStatus write here, so observers cannot tell which call
     * produced the value.
     */
    private val _updateInquiryResult = MutableStateFlow<Result<Inquiry>?>(null)
    val updateInquiryResult: StateFlow<Result<Inquiry>?> = _updateInquiryResult.asStateFlow()
    
    private val _deleteInquiryResult = MutableStateFlow<Result<Unit>?>(null)
    val deleteInquiryResult: StateFlow<Result<Unit>?> = _deleteInquiryResult.asStateFlow()
    
    /**
     * Only loadInquiries and createInquiry set this; update, status change and delete leave it
     * unchanged.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    
    /**
     * Null arguments are passed to the repository unchanged, and the reloads that follow mutations
     * always pass null for both.
     */
    fun loadInquiries(businessId: String? = null, status: String? = null) {
        viewModelScope.launch {
            _isLoading.value = true
            inquiryRepository.getInquiries(businessId, status).collect { result ->
                _inquiries.value = result // a failure reaches the screen as it is
                // This is cleared on each emission, so if the flow completes without emitting,
                // loading stays true.
                _isLoading.value = false
            }
        }
    }
    
    fun createInquiry(request: CreateInquiryRequest) {
        viewModelScope.launch {
            _isLoading.value = true
            inquiryRepository.createInquiry(request).collect { result ->
                _createInquiryResult.value = result
                // Loading is cleared before the reload, which then sets it true again in its own
                // coroutine.
                _isLoading.value = false
                if (result.isSuccess) {
                    // Reload inquiries to update the list
                    loadInquiries()
                }
            }
        }
    }
    
    fun updateInquiry(request: UpdateInquiryRequest) {
        viewModelScope.launch {
            inquiryRepository.updateInquiry(request).collect { result ->
                _updateInquiryResult.value = result
                if (result.isSuccess) {
                    // Reload inquiries to update the list
                    loadInquiries()
                }
            }
        }
    }
    
    fun deleteInquiry(inquiryId: String) {
        viewModelScope.launch {
            inquiryRepository.deleteInquiry(inquiryId).collect { result ->
                _deleteInquiryResult.value = result
                if (result.isSuccess) {
                    // Reload inquiries to update the list
                    loadInquiries()
                }
            }
        }
    }
    
    /**
     * Resetting to null means a screen that reacts to a non-null result does not handle the same
     * outcome twice.
     */
    fun clearCreateInquiryState() {
        _createInquiryResult.value = null
    }
    
    fun clearUpdateInquiryState() {
        _updateInquiryResult.value = null
    }
    
    fun clearDeleteInquiryState() {
        _deleteInquiryResult.value = null
    }
    
    // Helper function for updating inquiry status (convenience method)
    fun updateInquiryStatus(inquiryId: String, newStatus: String) {
        viewModelScope.launch {
            println("DEBUG: ViewModel updating inquiry $inquiryId to status $newStatus")
            // Each emitted Result overwrites the update slot, and each successful one starts a
            // separate reload.
            inquiryRepository.updateInquiryStatusSimple(inquiryId, newStatus).collect { result ->
                _updateInquiryResult.value = result
                if (result.isSuccess) {
                    println("DEBUG: Status update successful, refreshing list")
                    // Reload inquiries to update the list
                    loadInquiries()
                } else {
                    println("DEBUG: Status update failed: ${result.exceptionOrNull()?.message}")
                }
            }
        }
    }
    
    // Function to refresh inquiries (can be called from UI)
    fun refreshInquiries() {
        loadInquiries()
    }
}
