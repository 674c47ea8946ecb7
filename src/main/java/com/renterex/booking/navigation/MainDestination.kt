/*
 * Shows MainScreen for the Main route and turns its logout callback into sign-out followed by a
 * move to Login.
 */
package com.renterex.booking.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.renterex.booking.data.repository.AuthRepository
import kotlinx.coroutines.launch

import com.renterex.booking.ui.screens.main.MainScreen

/**
 * The logout runs on a coroutine scope tied to this composition. Navigation waits until
 * AuthRepository.logout returns, and Main is popped inclusively so back from Login cannot reopen
 * it.
 */
internal class MainDestination(private val navController: NavHostController) : @Composable() (AnimatedContentScope, NavBackStackEntry) -> Unit { @Composable override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) { val context = LocalContext.current; val coroutineScope = rememberCoroutineScope(); MainScreen({ coroutineScope.launch { AuthRepository(context).logout(); navController.navigate(Screen.Login.route) { popUpTo(Screen.Main.route) { inclusive = true } } } }) } }
