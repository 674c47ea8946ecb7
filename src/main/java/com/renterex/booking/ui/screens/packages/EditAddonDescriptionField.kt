/*
 * Reuses AddonDescriptionField on the edit form. It passes the description state through, so the
 * field shows what the loader fills in and updateAddon reads the edits.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Same description field as on the create screen
internal class EditAddonDescriptionField(
    private val description: MutableState<String>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        AddonDescriptionField(description).invoke(item)
    }
}
