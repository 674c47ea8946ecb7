package com.renterex.booking.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renterex.booking.ui.screens.auth.RegisterScreen

internal class AppNavigationAppNavigationClosure1x6(private val navController: NavHostController) : @Composable() (AnimatedContentScope, NavBackStackEntry) -> Unit { @Composable override fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) { RegisterScreen(AppNavigationAppNavigationClosure1x6x1(navController), AppNavigationAppNavigationClosure1x6x2(navController), { navController.navigate(Screen.SubscriptionPlans.route, AppNavigationAppNavigationClosure1x6x3x1) }) } }
