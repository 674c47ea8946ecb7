package com.renterex.booking.ui.screens.packages

// The package type field is read-only: typing changes nothing
internal object EditPackageTypeNoOpChange : (String) -> Unit {
    /**
     * Ignores input; the shown value comes only from packageTypeState.
     */
    override fun invoke(newValue: String) {}
}
