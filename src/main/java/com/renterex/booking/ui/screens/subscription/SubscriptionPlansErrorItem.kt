/*
 * Builds a lazy-list item that shows a subscription-plans error in a full-width card tinted with
 * DSRed at 10% alpha. Drawing the card's inside is handed to SubscriptionPlansErrorCardContent,
 * which gets the same error string and view model.
 */
package com.renterex.booking.ui.screens.subscription

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.renterex.booking.ui.screens.main.tabs.ProfileViewModel
import com.renterex.booking.ui.theme.DSRed

internal class SubscriptionPlansErrorItem(
    private val error: String,
    private val viewModel: ProfileViewModel
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = DSRed.copy(alpha = 0.1f)),
            content = SubscriptionPlansErrorCardContent(error, viewModel)
        )
    }
}
