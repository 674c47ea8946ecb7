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

internal class EditPackageListContent(
    private val packageNameDelegate: MutableState<String>,
    private val expandedDelegate: MutableState<Boolean>,
    private val packageTypeDelegate: MutableState<String>,
    private val packageTypes: List<String>,
    private val basePriceDelegate: MutableState<String>,
    private val descriptionDelegate: MutableState<String>,
    private val durationHoursDelegate: MutableState<String>,
    private val maxGuestsDelegate: MutableState<String>,
    private val includedServicesDelegate: MutableState<String>,
    private val isActiveDelegate: MutableState<Boolean>,
    private val showSuccessMessageDelegate: MutableState<Boolean>,
    private val errorMessageDelegate: MutableState<String?>,
    private val onNavigateBack: () -> Unit,
    private val isLoadingDelegate: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val preferencesManager: PreferencesManager,
    private val packageId: String,
    private val onPackageUpdated: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        with(p1) {
            item(content = EditPackageNameField(packageNameDelegate))
            item(
                content = EditPackageTypeField(
                    expandedDelegate,
                    packageTypeDelegate,
                    packageTypes
                )
            )
            item(content = EditPackageBasePriceField(basePriceDelegate))
            item(content = EditPackageDescriptionField(descriptionDelegate))
            item(content = EditPackageDurationGuestsFields(durationHoursDelegate, maxGuestsDelegate))
            item(content = EditPackageIncludedServicesField(includedServicesDelegate))
            item(content = EditPackageActiveSwitch(isActiveDelegate))
            item { LazyHeader() }
            if (showSuccessMessageDelegate.value) {
                item { SuccessBanner() }
            }
            val message = errorMessageDelegate.value
            if (message != null) {
                item(content = PackageErrorCard(message))
            }
            item {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    DSButton(
                        text = "Cancel",
                        onClick = onNavigateBack,
                        modifier = Modifier.weight(1F),
                        type = DSButtonType.OUTLINE
                    )
                    DSButton(
                        text = if (isLoadingDelegate.value) "Updating..." else "Update Package",
                        onClick = {
                            updatePackage(
                                scope = scope,
                                packageNameDelegate = packageNameDelegate,
                                errorMessageDelegate = errorMessageDelegate,
                                basePriceDelegate = basePriceDelegate,
                                preferencesManager = preferencesManager,
                                packageId = packageId,
                                onPackageUpdated = onPackageUpdated,
                                onNavigateBack = onNavigateBack,
                                isLoadingDelegate = isLoadingDelegate,
                                includedServicesDelegate = includedServicesDelegate,
                                packageTypeDelegate = packageTypeDelegate,
                                descriptionDelegate = descriptionDelegate,
                                durationHoursDelegate = durationHoursDelegate,
                                maxGuestsDelegate = maxGuestsDelegate,
                                isActiveDelegate = isActiveDelegate,
                                showSuccessMessageDelegate = showSuccessMessageDelegate
                            )
                        },
                        modifier = Modifier.weight(1F),
                        type = DSButtonType.PRIMARY,
                        enabled = !isLoadingDelegate.value &&
                                packageNameDelegate.value.isNotBlank() &&
                                basePriceDelegate.value.isNotBlank(),
                        icon = if (isLoadingDelegate.value) null else Icons.Default.Save
                    )
                }
            }
            item { LazyFooter() }
        }
    }
}
