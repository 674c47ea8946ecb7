/*
 * Index-based key function returning key(items[index]); an index outside items throws.
 */
package com.renterex.booking.ui.screens.main.tabs

class BusinessItemKeyLookup(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
