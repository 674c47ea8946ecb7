package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Composable lambdas of the dashboard screen, each created once and shared.
object DashboardTiles {
    /**
     * Each lambda is built once when the object is first used and then shared, so every
     * recomposition gets the same instance and the revenue icon is not rebuilt.
     */
    internal val revenueIcon = composableLambdaInstance(
            780206165, false, DashboardRevenueTileIcon
    ) as @Composable () -> Unit

    /**
     * Card content for the revenue tile, shared the same way as its icon.
     */
    internal val revenueCard: @Composable ColumnScope.() -> Unit = DashboardRevenueTileContent

    /**
     * Icon content of the expenses tile's surface, created once like the revenue icon.
     */
    internal val expensesIcon = composableLambdaInstance(
            -1550954263, false, DashboardExpensesTileIcon
    ) as @Composable () -> Unit

    /**
     * Card content of the expenses tile.
     */
    internal val expensesCard: @Composable ColumnScope.() -> Unit = DashboardExpensesTileContent

    // Icon content of the calendar tile's surface.
    internal val calendarIcon = composableLambdaInstance(
            41349330, false, DashboardCalendarTileIcon
    ) as @Composable () -> Unit

    // Card content of the calendar tile.
    internal val calendarCard: @Composable ColumnScope.() -> Unit = DashboardCalendarTileContent
}
