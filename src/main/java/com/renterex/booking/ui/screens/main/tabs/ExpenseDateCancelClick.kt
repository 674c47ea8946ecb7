/*
 * Cancel callback for the date picker that closes the picker and leaves any stored date unchanged.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class ExpenseDateCancelClick(private val showDatePicker: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        showDatePicker.value = false
    }
}
