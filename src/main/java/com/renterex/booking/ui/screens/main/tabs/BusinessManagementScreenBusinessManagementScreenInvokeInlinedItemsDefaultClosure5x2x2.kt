package com.renterex.booking.ui.screens.main.tabs

class BusinessManagementScreenBusinessManagementScreenInvokeInlinedItemsDefaultClosure5x2x2(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
