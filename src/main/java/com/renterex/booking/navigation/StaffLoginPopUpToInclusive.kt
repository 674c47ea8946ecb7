/*
 * Pop-up rule that also removes the staff login target entry, not only those above it.
 */
package com.renterex.booking.navigation

import androidx.navigation.PopUpToBuilder

internal object StaffLoginPopUpToInclusive: (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
