package com.renterex.booking.ui.screens.packages

// The package type field is read-only: typing changes nothing
internal object CreatePackageScreenCreatePackageScreenClosure2x1x2x2x2 : (String) -> Unit {
    override fun invoke(it: String) {}
}
