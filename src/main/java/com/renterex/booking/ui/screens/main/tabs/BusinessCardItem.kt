/*
 * Draws one business card for a given lazy list index and wires the card's actions to shared state
 * and the view model. Editing records the business as selected and then raises the edit dialog
 * flag. Deleting asks the view model to remove the business by its id. The active toggle is an
 * empty action.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.renterex.booking.data.api.Business
import com.renterex.booking.ui.viewmodels.BusinessViewModel

class BusinessCardItem(private val items: List<Business>, private val selectedBusiness: MutableState<Business?>, private val showEditBusinessDialog: MutableState<Boolean>, private val businessViewModel: BusinessViewModel) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val business = items[index]
                            // The edit callback is remembered with the business as its key, so it
                            // is rebuilt only when a different business sits at this index.
                            BusinessCard(
                                business = business,
                                onEdit = remember(business) {
                                    {
                                        selectedBusiness.value = business
                                        showEditBusinessDialog.value = true
                                    }
                                },
                                onToggleActive = {},
                                onDelete = { businessViewModel.deleteBusiness(business.id) }
                            )
    }
}
