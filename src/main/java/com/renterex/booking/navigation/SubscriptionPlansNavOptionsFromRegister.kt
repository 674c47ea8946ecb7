/*
 * Navigation options that pop the stack through the register entry, inclusive, using the register
 * self rule.
 */
package com.renterex.booking.navigation

import androidx.navigation.NavOptionsBuilder

internal object SubscriptionPlansNavOptionsFromRegister: (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(Screen.Register.route, RegisterSelfPopUpToInclusive)
    }
}
