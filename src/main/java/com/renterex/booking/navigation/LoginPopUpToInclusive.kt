/*
 * Pop-up rule that also removes the target entry itself, not only entries above it.
 */
package com.renterex.booking.navigation

import androidx.navigation.PopUpToBuilder

internal object LoginPopUpToInclusive: (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
