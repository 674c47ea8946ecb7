/*
 * Turns a per-item contentType function into an index lookup over items, and the index must be in
 * range.
 */
package com.renterex.booking.ui.screens.main.tabs

import com.renterex.booking.data.api.Booking

class ItemContentTypeLookup(
    private val contentType: Function1<Any, Any?>,
    private val items: List<Booking>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
