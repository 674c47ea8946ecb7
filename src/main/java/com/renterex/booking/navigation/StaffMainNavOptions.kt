/*
 * Navigation options that remove the staff login entry and everything above it before staff main
 * is pushed.
 */
package com.renterex.booking.navigation

import androidx.navigation.NavOptionsBuilder

internal object StaffMainNavOptions: (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(Screen.StaffLogin.route, StaffLoginPopUpToInclusive)
    }
}
