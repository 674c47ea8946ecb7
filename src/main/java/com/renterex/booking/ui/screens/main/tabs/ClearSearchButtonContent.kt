package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class ClearSearchButtonContent(
    private val onSearchQueryChange: (String) -> Unit
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        `$composer`: Composer,
        `$changed`: Int
    ) {
        sourceInformation(`$composer`, "C368@15747L27,368@15726L269:BookingsScreen.kt#pbp6ft")
        if ((`$changed` and 11) == 2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -557960885, `$changed`, -1, "com.renterex.booking.ui.screens.main.tabs.BookingsSearchAndFilter.<anonymous>.<anonymous>.<anonymous> (BookingsScreen.kt:368)"
                )
            }
            `$composer`.startReplaceableGroup(-1306288946)
            sourceInformation(`$composer`, "CC(remember):BookingsScreen.kt#9igjgp")
            // Reuse the remembered clear handler unless the callback changed
            val invalid = `$composer`.changedInstance(onSearchQueryChange)
            val remembered = `$composer`.rememberedValue()
            val clearSearch: () -> Unit = if (!invalid && remembered !== Composer.Empty) {
                @Suppress("UNCHECKED_CAST")
                remembered as () -> Unit
            } else {
                val created: () -> Unit = ClearSearchClick(onSearchQueryChange)
                `$composer`.updateRememberedValue(created)
                created
            }
            `$composer`.endReplaceableGroup()
            IconButton(
                onClick = clearSearch,
                enabled = true,
                content = `ComposableSingletons$BookingsScreenKt`.`lambda-3`,
                `$composer` = `$composer`,
                `$changed` = 196608
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
