package com.renterex.booking.ui.screens.main.tabs

// The category field is read-only: typing does nothing
internal object ReadOnlyExpenseCategoryChange : (String) -> Unit {
    override fun invoke(text: String) {
    }
}
