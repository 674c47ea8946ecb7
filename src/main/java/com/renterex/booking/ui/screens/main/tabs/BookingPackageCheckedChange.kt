/*
 * Adds or removes one service package id from the list of selected packages when its checkbox
 * changes.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState
import com.renterex.booking.data.api.ServicePackage

internal class BookingPackageCheckedChange(
    private val pkg: ServicePackage,
    private val selectedPackagesDelegate: MutableState<List<String>>
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        // Checking appends the id without looking for an existing copy, and unchecking removes
        // only its first occurrence.
        setSelectedPackages(
            selectedPackagesDelegate,
            if (checked) getSelectedPackages(selectedPackagesDelegate) + pkg.id else getSelectedPackages(
                selectedPackagesDelegate
            ) - pkg.id
        )
    }
}
