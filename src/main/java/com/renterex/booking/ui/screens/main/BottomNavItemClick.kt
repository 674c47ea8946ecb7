/*
 * Callable object that passes the item's route to onNavigate when clicked.
 */
package com.renterex.booking.ui.screens.main

internal class BottomNavItemClick(private val onNavigate: (String) -> Unit, private val item: BottomNavItem) : () -> Unit {
    override fun invoke() {
        onNavigate(item.route)
    }
}
