/*
 * Reuses PackageNameField on the edit form, passing the name state through, so it shows the loaded
 * name and the save reads the edits.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Same field as on the create screen
internal class EditPackageNameField(
    private val packageNameState: MutableState<String>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        PackageNameField(packageNameState).invoke(itemScope)
    }
}
