/*
 * Hosts the staff area behind a bottom bar of three tabs, using its own NavController separate
 * from the app's. The bar reads the current route from that controller's back stack to mark the
 * selected tab. Each tab tap navigates within the same controller, whose graph StaffNavGraph
 * builds from the staff name, role, logout callback and controller.
 */
package com.renterex.booking.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Event
import androidx.compose.material.icons.filled.QuestionAnswer
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

@Composable
fun StaffMainScreen(
    staffName: String,
    staffRole: String,
    onLogout: () -> Unit
) {
    val navController = rememberNavController()
    // Rebuilt on each recomposition. A tab shows as selected only when its route string matches
    // the destination route in the graph.
    val navItems = listOf(
        StaffNavItem(StaffScreen.Dashboard.route, Icons.Default.Dashboard, "Dashboard"),
        StaffNavItem(StaffScreen.Bookings.route, Icons.Default.Event, "Bookings"),
        StaffNavItem(StaffScreen.Inquiries.route, Icons.Default.QuestionAnswer, "Inquiries")
    )
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Null before the first destination is shown, so no tab is selected then.
    val currentRoute = backStackEntry?.destination?.route

    Scaffold(
        bottomBar = {
            NavigationBar {
                navItems.forEach { item ->
                    NavigationBarItem(
                        selected = currentRoute == item.route,
                        onClick = {
                            navController.navigate(item.route) {
                                // Popping up to Dashboard but not including it keeps the stack at
                                // Dashboard plus at most one tab. launchSingleTop stops a repeated
                                // tap from stacking the same tab again.
                                popUpTo(StaffScreen.Dashboard.route)
                                launchSingleTop = true
                            }
                        },
                        icon = { Icon(item.icon, contentDescription = null) },
                        label = { Text(item.label) }
                    )
                }
            }
        }
    ) { paddingValues ->
        NavHost(
            navController = navController,
            startDestination = StaffScreen.Dashboard.route,
            modifier = Modifier.padding(paddingValues),
            builder = StaffNavGraph(staffName, staffRole, onLogout, navController)
        )
    }
}
