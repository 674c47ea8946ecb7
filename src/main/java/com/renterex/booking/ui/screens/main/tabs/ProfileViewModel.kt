/*
 * Holds the profile screen's state in one StateFlow and fills it from UserRepository flows. Each
 * load method first marks its part of the state as loading and clears that part's error. It then
 * collects a repository flow on viewModelScope through handler objects, each of which is given
 * this view model.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renterex.booking.data.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    internal val userRepository: UserRepository
) : ViewModel() {

    /**
     * Internal rather than private, so it can be written from outside the class within the module;
     * screens read uiState.
     */
    internal val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    fun loadProfileData() {
        viewModelScope.launch {
            // copy keeps every other field, so other sections' data and errors survive this
            // reload.
            _uiState.value = _uiState.value.copy(loading = true, error = null)
            userRepository.getProfileWithStats()
                .catch(ProfileDataCatch(this@ProfileViewModel))
                .collect(ProfileDataCollector(this@ProfileViewModel))
        }
    }

    fun loadSubscriptionPlans() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(plansLoading = true, plansError = null)
            userRepository.getSubscriptionPlans()
                .catch(ProfileSubscriptionPlansCatch(this@ProfileViewModel))
                .collect(ProfileSubscriptionPlansCollector(this@ProfileViewModel))
        }
    }

    fun loadPaymentDetails() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(profileLoading = true, paymentError = null)
            userRepository.getPaymentDetails()
                .collect(ProfilePaymentDetailsCollector(this@ProfileViewModel))
        }
    }

    fun subscribeToplan(planId: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(subscribing = true, subscribeError = null)
            userRepository.subscribeToplan(planId)
                .catch(ProfileSubscribeToPlanCatch(this@ProfileViewModel))
                .collect(ProfileSubscribeToPlanCollector(this@ProfileViewModel))
        }
    }

    /**
     * Clears only the subscription error and leaves every other field as it was.
     */
    fun clearSubscriptionError() {
        _uiState.value = _uiState.value.copy(subscribeError = null)
    }
}
