/*
 * Puts the edit screen's included services field into a lazy list item by calling
 * EditPackageIncludedServicesField with the same state and item scope.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Same field as on the edit screen
internal class PackageIncludedServicesField(
    private val includedServicesState: MutableState<String>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        EditPackageIncludedServicesField(includedServicesState).invoke(item)
    }
}
