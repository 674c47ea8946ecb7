/*
 * Runs a data export as a suspend action. It picks an exporter by format name and passes it the
 * current inquiry and booking lists. It then reports the outcome in a Toast and closes the export
 * dialog, whether the export succeeded or threw.
 */
package com.renterex.booking.ui.screens.main.tabs

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.api.Inquiry
import kotlinx.coroutines.CoroutineScope

internal class ReportsDataExport(
    private val format: String,
    private val context: Context,
    private val allInquiriesState: MutableState<List<Inquiry>>,
    private val allBookingsState: MutableState<List<Booking>>,
    private val showExportDialogState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Matching is exact and case-sensitive. For example, "csv" falls to the else branch
            // and gives a null file.
            val file = when (format) {
                "CSV" -> exportToCSV(context, allInquiriesState.value, allBookingsState.value)
                "PDF" -> exportToPDF(context, allInquiriesState.value, allBookingsState.value)
                "EXCEL" -> exportToExcel(
                    context,
                    allInquiriesState.value,
                    allBookingsState.value
                )
                else -> null
            }
            // When file is null, the message shows the text null where the path would be.
            Toast.makeText(context, "Data exported successfully to ${file?.absolutePath}", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Toast.makeText(context, "Export failed: ${e.message}", Toast.LENGTH_SHORT).show()
        }
        // This sits after the try/catch, so the dialog closes on success and on failure alike.
        showExportDialogState.value = false
    }
}
