/*
 * Configures a navigation argument as an optional string that may be left out and reads back as
 * null when it is.
 */
package com.renterex.booking.ui.screens.main

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object CustomerNameArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(argument: NavArgumentBuilder) {
        argument.type = NavType.StringType
        argument.nullable = true
        argument.defaultValue = null
    }
}
