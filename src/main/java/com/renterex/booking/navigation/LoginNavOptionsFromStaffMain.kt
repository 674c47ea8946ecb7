/*
 * Navigation options that pop the back stack up to and including the staff main entry.
 */
package com.renterex.booking.navigation

import androidx.navigation.NavOptionsBuilder

internal object LoginNavOptionsFromStaffMain: (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(Screen.StaffMain.route, StaffMainPopUpToInclusive)
    }
}
