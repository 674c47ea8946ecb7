/*
 * Click handler passing format tag "EXCEL" to the export callback.
 */
package com.renterex.booking.ui.screens.main.tabs

internal class ReportsExportExcelClick(
    private val onExport: (String) -> Unit
) : () -> Unit {

    override fun invoke() {
        onExport("EXCEL")
    }
}
