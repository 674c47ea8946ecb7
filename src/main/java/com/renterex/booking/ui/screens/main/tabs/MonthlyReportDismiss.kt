/*
 * Hides the monthly report by setting the shared flag to false; it can be used wherever a
 * no-argument callback fits.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class MonthlyReportDismiss(private val showMonthlyReportState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showMonthlyReportState.value = false
    }
}
