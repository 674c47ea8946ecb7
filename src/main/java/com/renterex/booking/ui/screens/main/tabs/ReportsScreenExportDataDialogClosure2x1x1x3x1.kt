package com.renterex.booking.ui.screens.main.tabs

internal class ReportsScreenExportDataDialogClosure2x1x1x3x1(
    private val onExport: (String) -> Unit
) : () -> Unit {

    override fun invoke() {
        onExport("CSV")
    }
}
