/*
 * Reuses AddonQuantityFields on the edit form with the min and max states; the loader fills these
 * as text and updateAddon reads them back.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Same quantity fields as on the create screen
internal class EditAddonQuantityFields(
    private val minQuantity: MutableState<String>,
    private val maxQuantity: MutableState<String>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        AddonQuantityFields(minQuantity, maxQuantity).invoke(item)
    }
}
