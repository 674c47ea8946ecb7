/*
 * Function object that closes the category dropdown by setting its flag false.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class ExpenseCategoryDropdownDismiss(private val showCategoryDropdown: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showCategoryDropdown.value = false
    }
}
