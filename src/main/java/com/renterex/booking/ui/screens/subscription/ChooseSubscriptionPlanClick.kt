/*
 * Wraps one subscription plan and a navigation callback as a no-argument click handler that passes
 * that plan to the callback.
 */
package com.renterex.booking.ui.screens.subscription

import com.renterex.booking.data.model.SubscriptionPlan

internal class ChooseSubscriptionPlanClick(
    private val onNavigateToPayment: (SubscriptionPlan) -> Unit,
    private val plan: SubscriptionPlan
) : () -> Unit {
    override fun invoke() {
        onNavigateToPayment.invoke(plan)
    }
}
