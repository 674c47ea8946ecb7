/*
 * Flow collector that turns each inquiry result into Compose state: on success it stores the list
 * and counts new and converted inquiries, and either outcome clears the loading flag.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

import com.renterex.booking.data.api.Inquiry

internal class ReportsInquiriesCollector(
    private val allInquiries: MutableState<List<Inquiry>>,
    private val totalInquiries: MutableState<Int>,
    private val newInquiries: MutableState<Int>,
    private val convertedInquiries: MutableState<Int>,
    private val isLoading: MutableState<Boolean>
) : FlowCollector<Result<List<Inquiry>>> {

    override suspend fun emit(value: Result<List<Inquiry>>) {
        value.onSuccess { list ->
            allInquiries.value = list
            totalInquiries.value = list.size

            // Count by status
            newInquiries.value = list.count {
                // Matching ignores case: statuses "New", "new", "Converted" and "closed" give
                // total 4, new 2, converted 1.
                it.status.equals("new", ignoreCase = true)
            }
            convertedInquiries.value = list.count {
                it.status.equals("converted", ignoreCase = true)
            }

            isLoading.value = false
        }.onFailure {
            // A failure keeps the previous list and counts and only ends the loading state.
            isLoading.value = false
        }
    }
}
