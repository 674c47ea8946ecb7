package com.renterex.booking.ui.screens.main

internal class MainScreenModernBottomNavigationBarClosure1x1x1x1x1(private val onNavigate: (String) -> Unit, private val item: BottomNavItem) : () -> Unit {
    override fun invoke() {
        onNavigate(item.route)
    }
}
