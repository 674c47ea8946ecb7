package com.renterex.booking.ui.screens.subscription

// Default per-item lambda of items(): always yields null.
object SubscriptionPlansScreenSubscriptionPlansScreenInvokeInlinedItemsDefaultClosure3x1x1 : (Any?) -> Void? {
    override fun invoke(it: Any?): Void? = null
}
