/*
 * Navigation options that remove the register entry and everything above it before main is pushed.
 */
package com.renterex.booking.navigation

import androidx.navigation.NavOptionsBuilder

internal object MainNavOptionsFromRegister: (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(Screen.Register.route, RegisterPopUpToInclusive)
    }
}
