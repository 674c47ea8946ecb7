package com.renterex.booking.ui.screens.subscription

// Default per-item lambda of items(): always yields null.
object SubscriptionPlanNullContentType : (Any?) -> Void? {
    /**
     * With a null content type, plan items carry no reuse type of their own.
     */
    override fun invoke(it: Any?): Void? = null
}
