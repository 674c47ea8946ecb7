/*
 * Dismiss handler that first clears the success dialog flag and then calls the supplied
 * back-navigation callback.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class AddInquirySuccessDismiss(
    private val onNavigateBack: () -> Unit,
    private val showSuccessDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showSuccessDialog.value = false
        onNavigateBack()
    }
}
