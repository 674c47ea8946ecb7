package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Same error card as on the package edit screen
internal class AddonErrorCard(
    private val message: String
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // Delegates to PackageErrorCard, so this screen and the package edit screen render errors
        // with the same card.
        PackageErrorCard(message).invoke(item)
    }
}
