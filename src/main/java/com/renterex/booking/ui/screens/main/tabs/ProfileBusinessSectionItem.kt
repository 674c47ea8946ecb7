/*
 * Renders the business section of the profile screen as one lazy-list item: five menu entries,
 * each pairing an icon, title and subtitle with one of the navigation callbacks given at
 * construction. Because the class implements a composable function over LazyItemScope, an instance
 * can be passed directly as an item's content. The class keeps no state of its own. It only
 * forwards the callbacks it was built with.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.Business
import androidx.compose.material.icons.filled.EventNote
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material.icons.filled.People
import androidx.compose.runtime.Composable

internal class ProfileBusinessSectionItem(
    private val onNavigateToBusinessManagement: () -> Unit,
    private val onNavigateToPackageManager: () -> Unit,
    private val onNavigateToExpenses: () -> Unit,
    private val onNavigateToMyMuhurats: () -> Unit,
    private val onNavigateToStaffManagement: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        ProfileMenuSection(
            title = "Business Management",
            items = listOf(
                ProfileMenuItem(Icons.Default.Business, "Manage Businesses", "Add, edit, or remove your venues", onNavigateToBusinessManagement),
                ProfileMenuItem(Icons.Default.Inventory, "Package Manager", "Create and manage service packages", onNavigateToPackageManager),
                ProfileMenuItem(Icons.Default.AccountBalance, "Expenses", "Track and manage business expenses", onNavigateToExpenses),
                ProfileMenuItem(Icons.Default.EventNote, "My Muhurats", "Add and manage your personal auspicious dates", onNavigateToMyMuhurats),
                ProfileMenuItem(Icons.Default.People, "Staff Management", "Manage your team members and staff", onNavigateToStaffManagement),
            ),
        )
    }
}
