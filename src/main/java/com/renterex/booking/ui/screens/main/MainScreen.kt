/*
 * Builds the signed-in app shell: a Scaffold whose bottom bar switches between five top-level
 * routes and whose body is a NavHost that starts at the dashboard. Both parts share one nav
 * controller. The bar reads the current back stack entry from it to decide which tab to highlight,
 * and its taps navigate through it. The login callback is passed on to the graph builder along
 * with the controller.
 */
package com.renterex.booking.ui.screens.main

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Event
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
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

import com.renterex.booking.navigation.Screen

@Composable
fun MainScreen(onNavigateToLogin: () -> Unit) {
    val navController = rememberNavController()
    // Collected as state, so the bottom bar recomposes and moves its highlight whenever the
    // current destination changes.
    val backStackEntry by navController.currentBackStackEntryAsState()
    // The list is rebuilt on every recomposition. The order of the entries sets the order of the
    // tabs, and each route string is what the highlight check compares against.
    val items = listOf(
        BottomNavItem("Home", Icons.Default.Home, Screen.Dashboard.route),
        BottomNavItem("Calendar", Icons.Default.CalendarMonth, Screen.Calendar.route),
        BottomNavItem("Bookings", Icons.Default.Event, Screen.Bookings.route),
        BottomNavItem("Inquiries", Icons.Default.QuestionAnswer, Screen.Inquiries.route),
        BottomNavItem("Profile", Icons.Default.Person, Screen.Profile.route),
    )

    Scaffold(
        bottomBar = {
            ModernBottomNavigationBar(
                items = items,
                currentRoute = backStackEntry?.destination?.route,
                onNavigate = { route ->
                    navController.navigate(route) {
                        // Popping back to the dashboard before each tab switch keeps the dashboard
                        // at the bottom of the stack. Switching tabs therefore does not pile up
                        // entries, and back from any tab lands on the dashboard.
                        popUpTo(Screen.Dashboard.route)
                        // Prevents a second copy of the tapped tab's route when that route is
                        // already on top of the stack.
                        launchSingleTop = true
                    }
                },
            )
        }
    ) { padding ->
        NavHost(
            navController = navController,
            startDestination = Screen.Dashboard.route,
            modifier = Modifier.padding(padding),
            builder = MainScreenNavGraph(navController, onNavigateToLogin),
        )
    }
}

/**
 * Draws one bar item per entry; the caller decides what a tap does.
 */
@Composable
internal fun ModernBottomNavigationBar(
    items: List<BottomNavItem>,
    currentRoute: String?,
    onNavigate: (String) -> Unit,
) {
    NavigationBar {
        items.forEach { item ->
            NavigationBarItem(
                selected = currentRoute == item.route,
                onClick = BottomNavItemClick(onNavigate, item),
                icon = { Icon(item.icon, contentDescription = item.title) },
                label = { Text(item.title) },
            )
        }
    }
}
