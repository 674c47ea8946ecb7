/*
 * Renders the login screen as a navigation destination body. Each screen callback becomes a
 * navigation action on the shared controller: login success, continuing as guest, opening staff
 * login, or pushing the register route.
 */
package com.renterex.booking.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renterex.booking.ui.screens.auth.LoginScreen

internal class LoginDestination(private val navController: NavHostController) :
	@Composable
	(AnimatedContentScope, NavBackStackEntry) -> Unit {

	@Composable
	override fun invoke(
		scope: AnimatedContentScope,
		entry: NavBackStackEntry,
	) {
		// Callback objects are rebuilt on every recomposition, all holding the same controller.
		LoginScreen(
			onLoginSuccess = LoginSuccess(navController),
			onContinueAsGuest = NavigateToMainFromLogin(navController),
			onStaffClick = NavigateToStaffLogin(navController),
			onRegisterClick = { navController.navigate(Screen.Register.route) },

			)
	}

}
