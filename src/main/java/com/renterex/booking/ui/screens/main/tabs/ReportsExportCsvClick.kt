/*
 * Click handler passing format tag "CSV" to the export callback.
 */
package com.renterex.booking.ui.screens.main.tabs

internal class ReportsExportCsvClick(
    private val onExport: (String) -> Unit
) : () -> Unit {

    override fun invoke() {
        onExport("CSV")
    }
}
