package com.renterex.booking.ui.screens.main.tabs

// Default content type for list items: always null
object BusinessManagementScreenBusinessManagementScreenInvokeInlinedItemsDefaultClosure5x2x1 : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
