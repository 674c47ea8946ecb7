/*
 * Click handler that prints the chosen filter to standard output, then passes it to
 * onFilterChange.
 */
package com.renterex.booking.ui.screens.main.tabs

internal class FilterClick(
    private val filter: String,
    private val onFilterChange: (String) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        println("DEBUG: Filter clicked: $filter")
        onFilterChange(filter)
    }
}
