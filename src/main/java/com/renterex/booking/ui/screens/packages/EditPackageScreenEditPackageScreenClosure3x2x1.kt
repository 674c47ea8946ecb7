package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Same field as on the create screen
internal class EditPackageScreenEditPackageScreenClosure3x2x1(
    private val packageNameDelegate: MutableState<String>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        CreatePackageScreenCreatePackageScreenClosure2x1x1(packageNameDelegate).invoke(p1)
    }
}
