package com.renterex.booking.ui.screens.main.tabs

import com.renterex.booking.data.api.PaymentDetails
import com.renterex.booking.data.model.CurrentSubscription
import com.renterex.booking.data.model.QuickStatsData
import com.renterex.booking.data.model.SubscriptionPlan
import com.renterex.booking.data.model.UserProfile

/**
 * Profile UI state
 */
data class ProfileUiState(
    val loading: Boolean = false,
    val profile: UserProfile? = null,
    val subscription: CurrentSubscription? = null,
    val stats: QuickStatsData = QuickStatsData(0, 0, 0.0, 0),
    val plans: List<SubscriptionPlan> = emptyList(),
    val plansLoading: Boolean = false,
    val subscribing: Boolean = false,
    val profilePayment: PaymentDetails? = null,
    val profileLoading: Boolean = false,
    val error: String? = null,
    val plansError: String? = null,
    val subscribeError: String? = null,
    val paymentError: String? = null
)
