/*
 * Shows a message in a full-width card tinted with the theme's primary container colour, as lazy
 * list item content. The text is fixed when the object is built, so the screen creates a new card
 * whenever the message changes.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Success card
internal class AddonSuccessCard(
    private val message: String
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
        ) {
            Text(message, modifier = Modifier.padding(16.dp))
        }
    }
}
