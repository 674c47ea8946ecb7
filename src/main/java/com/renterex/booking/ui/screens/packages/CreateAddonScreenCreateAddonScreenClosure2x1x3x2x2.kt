package com.renterex.booking.ui.screens.packages

// The pricing type field is read-only: typing changes nothing
internal object CreateAddonScreenCreateAddonScreenClosure2x1x3x2x2 : (String) -> Unit {
    override fun invoke(it: String) {}
}
