/*
 * Builds the edit-package form as the rows of a lazy list. One callable object holds the form's
 * shared MutableState holders and emits each field as its own item, then optional success and
 * error rows, then the Cancel and Update buttons. The field items and updatePackage are handed the
 * same state objects, so whatever the fields hold is what an Update click sends. Each time the
 * list content runs, it reads showSuccessMessage, errorMessage and isLoading again, so those rows
 * and the button states follow the latest values.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Save
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.ui.components.DSButton
import com.renterex.booking.ui.components.DSButtonType

import kotlinx.coroutines.CoroutineScope

/**
 * Because it implements (LazyListScope) -> Unit, an instance can be passed wherever a lazy list
 * content lambda is expected. It keeps nothing beyond the references it was built with.
 */
internal class EditPackageListContent(
    private val packageName: MutableState<String>,
    private val expanded: MutableState<Boolean>,
    private val packageType: MutableState<String>,
    private val packageTypes: List<String>,
    private val basePrice: MutableState<String>,
    private val description: MutableState<String>,
    private val durationHours: MutableState<String>,
    private val maxGuests: MutableState<String>,
    private val includedServices: MutableState<String>,
    private val isActive: MutableState<Boolean>,
    private val showSuccessMessage: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val onNavigateBack: () -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val preferencesManager: PreferencesManager,
    private val packageId: String,
    private val onPackageUpdated: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        with(listScope) {
            // Each Edit… call is passed as an item's content, so it yields the composable body for
            // that row rather than drawing anything at this point.
            item(content = EditPackageNameField(packageName))
            item(
                content = EditPackageTypeField(
                    expanded,
                    packageType,
                    packageTypes
                )
            )
            item(content = EditPackageBasePriceField(basePrice))
            item(content = EditPackageDescriptionField(description))
            item(content = EditPackageDurationGuestsFields(durationHours, maxGuests))
            item(content = EditPackageIncludedServicesField(includedServices))
            item(content = EditPackageActiveSwitch(isActive))
            item { PackageActionsSpacer() }
            // The success row is added only while the flag is true, and it sits above any error
            // row.
            if (showSuccessMessage.value) {
                item { SuccessBanner() }
            }
            // Copying the value into a local lets the null check smart-cast it to String, which a
            // property read through MutableState.value does not allow.
            val message = errorMessage.value
            if (message != null) {
                item(content = PackageErrorCard(message))
            }
            item {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel only calls onNavigateBack and leaves every field state as it is.
                    DSButton(
                        text = "Cancel",
                        onClick = onNavigateBack,
                        modifier = Modifier.weight(1F),
                        type = DSButtonType.OUTLINE
                    )
                    // The button is enabled only when nothing is loading and both name and price
                    // contain non-whitespace text, so a price of " " keeps it disabled. While
                    // isLoading is true the label changes and the icon is dropped. updatePackage
                    // receives the state holders themselves rather than snapshots of their values.
                    DSButton(
                        text = if (isLoading.value) "Updating..." else "Update Package",
                        onClick = {
                            updatePackage(
                                scope = scope,
                                packageName = packageName,
                                errorMessage = errorMessage,
                                basePrice = basePrice,
                                preferencesManager = preferencesManager,
                                packageId = packageId,
                                onPackageUpdated = onPackageUpdated,
                                onNavigateBack = onNavigateBack,
                                isLoading = isLoading,
                                includedServices = includedServices,
                                packageType = packageType,
                                description = description,
                                durationHours = durationHours,
                                maxGuests = maxGuests,
                                isActive = isActive,
                                showSuccessMessage = showSuccessMessage
                            )
                        },
                        modifier = Modifier.weight(1F),
                        type = DSButtonType.PRIMARY,
                        enabled = !isLoading.value &&
                                packageName.value.isNotBlank() &&
                                basePrice.value.isNotBlank(),
                        icon = if (isLoading.value) null else Icons.Default.Save
                    )
                }
            }
            item { PackageBottomSpacer() }
        }
    }
}
