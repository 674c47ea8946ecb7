/*
 * Back action for the quotation screen that pops the top navigation entry.
 */
package com.renterex.booking.ui.screens.main

import androidx.navigation.NavHostController

internal class QuotationBackClick(
    private val navController: NavHostController,
) : () -> Unit { override fun invoke() { navController.popBackStack() } }
