package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Composable lambdas of the dashboard screen, each created once and shared.
object `ComposableSingletons$DashboardScreenKt` {
    internal val lambda_1 = composableLambdaInstance(
            780206165, false, DashboardScreenLambda1
    ) as @Composable () -> Unit

    internal val lambda_2 = composableLambdaInstance(
            1703303901, false, DashboardScreenLambda2
    ) as @Composable ColumnScope.() -> Unit

    internal val lambda_3 = composableLambdaInstance(
            -1550954263, false, DashboardScreenLambda3
    ) as @Composable () -> Unit

    internal val lambda_4 = composableLambdaInstance(
            308326408, false, DashboardScreenLambda4
    ) as @Composable ColumnScope.() -> Unit

    // Icon content of the calendar tile's surface.
    internal val lambda_5 = composableLambdaInstance(
            41349330, false, DashboardScreenLambda5
    ) as @Composable () -> Unit

    // Card content of the calendar tile.
    internal val lambda_6 = composableLambdaInstance(
            103679025, false, DashboardScreenLambda6
    ) as @Composable ColumnScope.() -> Unit
}
