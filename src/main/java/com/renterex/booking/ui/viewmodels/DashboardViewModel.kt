package com.renterex.booking.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renterex.booking.data.model.QuickStatsData
import com.renterex.booking.data.repository.DashboardRepository
import com.renterex.booking.data.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val dashboardRepository: DashboardRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    // null while loading; a failure carries the message to show (e.g. no active subscription)
    private val _stats = MutableStateFlow<Result<QuickStatsData>?>(null)
    val stats: StateFlow<Result<QuickStatsData>?> = _stats.asStateFlow()

    // Called each time the dashboard is shown, so the numbers follow bookings made meanwhile
    fun loadStats() {
        viewModelScope.launch {
            _stats.value = null
            // getQuickStats goes through UserRepository.requireActiveSubscription
            userRepository.getQuickStats().collect { _stats.value = it }
        }
    }
}
