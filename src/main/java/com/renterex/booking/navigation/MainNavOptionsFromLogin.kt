/*
 * Navigation options that remove the login entry and everything above it before main is pushed.
 */
package com.renterex.booking.navigation

import androidx.navigation.NavOptionsBuilder

internal object MainNavOptionsFromLogin: (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(Screen.Login.route, LoginPopUpToInclusive)
    }
}
