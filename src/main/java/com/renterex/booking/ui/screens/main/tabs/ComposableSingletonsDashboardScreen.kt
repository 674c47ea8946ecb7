package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Composable lambdas of the dashboard screen, each created once and shared.
object `ComposableSingletons$DashboardScreenKt` {
    internal val lambda_1 = composableLambdaInstance(
            780206165, false, DashboardScreenLambda1
    ) as @Composable () -> Unit

    // Kotlin's checked cast of a ComposableLambdaImpl to a ColumnScope content type fails (it reports arity 2):
    // lambda_2, lambda_4 and lambda_6 are the lambdas themselves
    internal val lambda_2: @Composable ColumnScope.() -> Unit = DashboardScreenLambda2

    internal val lambda_3 = composableLambdaInstance(
            -1550954263, false, DashboardScreenLambda3
    ) as @Composable () -> Unit

    internal val lambda_4: @Composable ColumnScope.() -> Unit = DashboardScreenLambda4

    // Icon content of the calendar tile's surface.
    internal val lambda_5 = composableLambdaInstance(
            41349330, false, DashboardScreenLambda5
    ) as @Composable () -> Unit

    // Card content of the calendar tile.
    internal val lambda_6: @Composable ColumnScope.() -> Unit = DashboardScreenLambda6
}
