/*
 * Click handler that resets the search by sending an empty query to the callback.
 */
package com.renterex.booking.ui.screens.main.tabs

internal class ClearSearchClick(
    private val onSearchQueryChange: (String) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onSearchQueryChange("")
    }
}
