/*
 * Draws the error card shown as a lazy-list item: an error icon, the current text of the shared
 * error message, and a Retry button. The class is itself a composable function of LazyItemScope,
 * so an instance can be passed wherever item content is expected. It owns no state of its own. It
 * holds the caller's scope, loading flag, error message, repository and bookings list, and passes
 * all five to LoadBookingsAction as the Retry click handler.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.repository.BookingRepository
import com.renterex.booking.ui.components.DSButton

import kotlinx.coroutines.CoroutineScope

class BookingsErrorItem(
    private val errorMessage: MutableState<String>,
    private val scope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val bookingRepository: BookingRepository,
    private val bookings: MutableState<List<Booking>>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // The card uses errorContainer as its background, and the icon and text both use
        // onErrorContainer so they stay readable against it.
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.errorContainer
            )
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    Icons.Default.Error,
                    contentDescription = "Error",
                    tint = MaterialTheme.colorScheme.onErrorContainer
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The text reads errorMessage.value during composition, so the card redraws with
                // the new text whenever that state changes.
                Text(
                    text = errorMessage.value,
                    color = MaterialTheme.colorScheme.onErrorContainer,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(8.dp))
                // A new LoadBookingsAction is built on every recomposition. Each one gets the same
                // shared state objects this item holds, so anything it writes there shows up in
                // this card and in the list.
                DSButton(
                    text = "Retry",
                    onClick = LoadBookingsAction(
                        scope,
                        isLoading,
                        errorMessage,
                        bookingRepository,
                        bookings
                    )
                )
            }
        }    }
}
