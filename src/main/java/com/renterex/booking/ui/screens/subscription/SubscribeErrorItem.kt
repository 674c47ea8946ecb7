/*
 * Renders a lazy-list item that shows a subscription error in a dismissible card. The card holds
 * one row: an error icon, a weighted column with a fixed title above the supplied error text, and
 * a Dismiss button that asks the view model to clear the subscription error. The item scope passed
 * to invoke is not used.
 */
package com.renterex.booking.ui.screens.subscription

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.renterex.booking.ui.screens.main.tabs.ProfileViewModel
import com.renterex.booking.ui.theme.DSRed

/**
 * Implements the composable item-content function type directly, so an instance can be handed to a
 * lazy list's item builder, with error and viewModel fixed when it is built.
 */
internal class SubscribeErrorItem(
    private val error: String,
    private val viewModel: ProfileViewModel
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // The DSRed container at 10% alpha marks the card as an error while keeping the onSurface
        // message text readable.
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = DSRed.copy(alpha = 0.1f))
        ) {
            Row(
                modifier = Modifier.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Default.Error,
                    contentDescription = null,
                    tint = DSRed
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Weight 1f gives the text column all the width left after the icon, spacer and
                // button, so long messages wrap instead of pushing Dismiss off the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "Subscription Error",
                        color = DSRed,
                        style = MaterialTheme.typography.titleSmall
                    )
                    Text(
                        text = error,
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // The card does not hide itself; Dismiss only calls clearSubscriptionError, and
                // the card stays until the list no longer emits it.
                TextButton(
                    onClick = { viewModel.clearSubscriptionError() },
                    content = { Text("Dismiss") }
                )
            }
        }
    }
}
