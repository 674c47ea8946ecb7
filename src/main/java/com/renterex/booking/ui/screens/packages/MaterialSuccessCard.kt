package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Same success card as on the add-on edit screen
internal class MaterialSuccessCard(
    private val message: String
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // Reuses AddonSuccessCard, so material and add-on success messages look the same.
        AddonSuccessCard(message).invoke(item)
    }
}
