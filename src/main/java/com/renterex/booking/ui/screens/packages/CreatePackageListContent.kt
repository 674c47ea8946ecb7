/*
 * Supplies the rows of the package-creation list as a lazy-list content function, in a fixed
 * order: the form fields, a spacer, an optional success banner, an optional error card, the Cancel
 * and Create buttons, and a bottom spacer. Every field shares its MutableState holder with the
 * caller, so edits made here and updates made by createPackage are seen on both sides. The Create
 * button passes all of these holders, the scope and the callbacks to createPackage.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.ui.components.DSButton
import com.renterex.booking.ui.components.DSButtonType
import kotlinx.coroutines.CoroutineScope

/**
 * Implementing (LazyListScope) -> Unit lets an instance be passed wherever lazy-list content is
 * expected. The constructor keeps references to MutableState objects, not snapshots of their
 * values, so each item reads the current value when it composes.
 */
internal class CreatePackageListContent(
    private val packageName: MutableState<String>,
    private val expanded: MutableState<Boolean>,
    private val packageType: MutableState<String>,
    private val packageTypes: List<String>,
    private val basePrice: MutableState<String>,
    private val description: MutableState<String>,
    private val durationHours: MutableState<String>,
    private val maxGuests: MutableState<String>,
    private val includedServices: MutableState<String>,
    private val showSuccessMessage: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val onNavigateBack: () -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val preferencesManager: PreferencesManager,
    private val onPackageCreated: () -> Unit
) : (LazyListScope) -> Unit {
    /**
     * Whether the success and error items exist is decided each time this runs, from
     * showSuccessMessage.value and errorMessage.value at that moment. The remaining items are
     * always added, in the same order.
     */
    override fun invoke(listScope: LazyListScope) {
                // Package Name
                listScope.item(content = PackageNameField(packageName))

                // Package Type
                listScope.item(
                    content = PackageTypeField(
                        expanded,
                        packageType,
                        packageTypes
                    )
                )

                // Base Price
                listScope.item(content = PackageBasePriceField(basePrice))

                // Description
                listScope.item(content = PackageDescriptionField(description))

                // Duration and Guest Count
                listScope.item(
                    content = PackageDurationGuestsFields(
                        durationHours,
                        maxGuests
                    )
                )

                // Included Services
                listScope.item(content = PackageIncludedServicesField(includedServices))

                // This spacer sits between the last form field and the messages and buttons, so it
                // appears whether or not a banner is shown.
                listScope.item {
                    PackageActionsSpacer()
                }

                // Success Message
                if (showSuccessMessage.value) {
                    listScope.item {
                        SuccessBanner()
                    }
                }

                // Error Message
                errorMessage.value?.let { error ->
                    listScope.item {
                        // The error text is captured from the non-null value checked above, so
                        // this card never renders with a null message. It uses the theme's
                        // errorContainer colour to set it apart from the success banner.
                        Card(
                            modifier = Modifier.fillMaxWidth(),
                            colors = CardDefaults.cardColors(
                                containerColor = MaterialTheme.colorScheme.errorContainer
                            ),
                            content = PackageErrorCardContent(error)
                        )
                    }
                }

                // Actions
                listScope.item {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Cancel calls onNavigateBack directly and has no enabled condition, so it
                        // stays clickable while isLoading is true.
                        DSButton(
                            text = "Cancel",
                            onClick = onNavigateBack,
                            modifier = Modifier.weight(1f),
                            type = DSButtonType.OUTLINE
                        )

                        // Create is enabled only when isLoading is false and both packageName and
                        // basePrice are non-blank. For example, a basePrice of "  " is blank and
                        // keeps the button disabled. The other fields may be empty. While loading,
                        // the label changes to "Creating..." and the Add icon is dropped. This
                        // also disables the button, which blocks repeat taps until isLoading is
                        // cleared.
                        DSButton(
                            text = if (isLoading.value) "Creating..." else "Create Package",
                            onClick = {
                                createPackage(
                                    scope = scope,
                                    packageName = packageName,
                                    errorMessage = errorMessage,
                                    basePrice = basePrice,
                                    preferencesManager = preferencesManager,
                                    onPackageCreated = onPackageCreated,
                                    onNavigateBack = onNavigateBack,
                                    isLoading = isLoading,
                                    includedServices = includedServices,
                                    packageType = packageType,
                                    description = description,
                                    durationHours = durationHours,
                                    maxGuests = maxGuests,
                                    showSuccessMessage = showSuccessMessage
                                )
                            },
                            modifier = Modifier.weight(1f),
                            type = DSButtonType.PRIMARY,
                            enabled = !isLoading.value && packageName.value.isNotBlank() && basePrice.value.isNotBlank(),
                            icon = if (isLoading.value) null else Icons.Default.Add
                        )
                    }
                }

                // Final item, added after the action row so the buttons are not flush against the
                // end of the list.
                listScope.item {
                    PackageBottomSpacer()
                }
    }
}
