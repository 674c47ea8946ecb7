package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Same description field as on the create screen
internal class EditAddonScreenEditAddonScreenClosure3x1x5(
    private val description: MutableState<String>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        CreateAddonScreenCreateAddonScreenClosure2x1x5(description).invoke(item)
    }
}
