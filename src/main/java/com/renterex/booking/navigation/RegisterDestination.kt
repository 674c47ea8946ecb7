/*
 * Shows RegisterScreen for the register route and wires its three callbacks to navigation.
 */
package com.renterex.booking.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renterex.booking.ui.screens.auth.RegisterScreen

/**
 * The callbacks are positional, so their order must follow RegisterScreen's parameters. The third
 * opens SubscriptionPlans with SubscriptionPlansNavOptionsFromRegister.
 */
internal class RegisterDestination(private val navController: NavHostController) : @Composable() (AnimatedContentScope, NavBackStackEntry) -> Unit { @Composable override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) { RegisterScreen(RegisterBack(navController), RegisterSuccess(navController), { navController.navigate(Screen.SubscriptionPlans.route, SubscriptionPlansNavOptionsFromRegister) }) } }
