package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState

internal class ReportsScreenReportsScreenClosure2x1x5x1x1(private val showMonthlyReportState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showMonthlyReportState.value = false
    }
}
