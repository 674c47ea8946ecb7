/*
 * Draws the Cancel and Update row for the add-on edit form. The class only holds the form's shared
 * states and dependencies. Pressing Update hands all of them to updateAddon, which reads the
 * fields and writes the loading, error and success states back. Cancel calls onNavigateBack
 * directly and saves nothing.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.ui.components.DSButton
import com.renterex.booking.ui.components.DSButtonType
import kotlinx.coroutines.CoroutineScope

// Cancel and Update buttons
internal class EditAddonButtons(
    private val onNavigateBack: () -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val serviceName: MutableState<String>,
    private val basePrice: MutableState<String>,
    private val scope: CoroutineScope,
    private val preferencesManager: PreferencesManager,
    private val addonId: String,
    private val errorMessage: MutableState<String?>,
    private val successMessage: MutableState<String?>,
    private val serviceCategory: MutableState<String>,
    private val pricingType: MutableState<String>,
    private val minQuantity: MutableState<String>,
    private val maxQuantity: MutableState<String>,
    private val description: MutableState<String>,
    private val isActive: MutableState<Boolean>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // Both buttons have weight 1, so each takes half of the row width left after the 16dp gap.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            DSButton(
                text = "Cancel",
                onClick = onNavigateBack,
                modifier = Modifier.weight(1f),
                type = DSButtonType.OUTLINE
            )
            // The label and the enabled flag both read isLoading. Once isLoading turns true, the
            // button shows "Updating..." and ignores further presses until it turns false again.
            DSButton(
                text = if (isLoading.value) "Updating..." else "Update Add-on",
                onClick = {
                    updateAddon(
                        scope, preferencesManager, addonId, onNavigateBack, serviceName, errorMessage, basePrice,
                        isLoading, successMessage, serviceCategory, pricingType, minQuantity, maxQuantity, description, isActive
                    )
                },
                modifier = Modifier.weight(1f),
                type = DSButtonType.PRIMARY,
                enabled = !isLoading.value
            )
        }
    }
}
