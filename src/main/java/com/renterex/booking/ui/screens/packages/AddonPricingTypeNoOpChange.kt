package com.renterex.booking.ui.screens.packages

// The pricing type field is read-only: typing changes nothing
internal object AddonPricingTypeNoOpChange : (String) -> Unit {
    /**
     * An object, not a class: it holds no state, so one instance serves every field.
     */
    override fun invoke(newValue: String) {}
}
