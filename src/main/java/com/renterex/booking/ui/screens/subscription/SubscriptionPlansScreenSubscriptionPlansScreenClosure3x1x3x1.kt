package com.renterex.booking.ui.screens.subscription

import com.renterex.booking.data.model.SubscriptionPlan

internal class SubscriptionPlansScreenSubscriptionPlansScreenClosure3x1x3x1(
    private val onNavigateToPayment: (SubscriptionPlan) -> Unit,
    private val plan: SubscriptionPlan
) : () -> Unit {
    override fun invoke() {
        onNavigateToPayment.invoke(plan)
    }
}
