/*
 * Key function that returns null for any item it is given.
 */
package com.renterex.booking.ui.screens.main.tabs

object NullItemKey : Function1<Any, Any?> {
    override fun invoke(item: Any): Any? = null
}
