package com.renterex.booking.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renterex.booking.ui.screens.auth.LoginScreen

internal class AppNavigationAppNavigationClosure1x3(private val navController: NavHostController) :
	@Composable
	(AnimatedContentScope, NavBackStackEntry) -> Unit {

	@Composable
	override fun invoke(
		AnimatedContent: AnimatedContentScope,
		entry: NavBackStackEntry,
	) {
		LoginScreen(
			onLoginSuccess = AppNavigationAppNavigationClosure1x3x1(navController),
			onContinueAsGuest = NavigateToMainFromLogin(navController),
			onStaffClick = NavigateToStaffLogin(navController),
			onRegisterClick = { navController.navigate(Screen.Register.route) },

			)
	}

}
