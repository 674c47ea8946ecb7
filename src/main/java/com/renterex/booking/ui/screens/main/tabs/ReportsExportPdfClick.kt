/*
 * Click handler passing format tag "PDF" to the export callback.
 */
package com.renterex.booking.ui.screens.main.tabs

internal class ReportsExportPdfClick(
    private val onExport: (String) -> Unit
) : () -> Unit {

    override fun invoke() {
        onExport("PDF")
    }
}
