package com.renterex.booking.navigation

import androidx.navigation.NavOptionsBuilder

internal object AppNavigationAppNavigationClosure1x6x3x1: (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(Screen.Register.route, RegisterSelfPopUpToInclusive)
    }
}
