package com.renterex.booking.ui.screens.main

import androidx.navigation.NavHostController

internal class MainScreenMainScreenClosure2x1x19x1(
    private val navController: NavHostController,
) : () -> Unit { override fun invoke() { navController.popBackStack() } }
