package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.repository.BookingRepository

import kotlinx.coroutines.CoroutineScope

class BookingItemContent(
    private val items: List<Booking>,
    private val onNavigateToBookingDetails: (Booking) -> Unit,
    private val onNavigateToEditBooking: (Booking) -> Unit,
    private val scope: CoroutineScope,
    private val bookingRepository: BookingRepository,
    private val bookings: MutableState<List<Booking>>,
    private val errorMessage: MutableState<String>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        sourceInformation(`$composer`, "C148@6730L22:LazyDsl.kt#428nma")
        var dirty = `$changed`
        if ((`$changed` and 14) == 0) {
            dirty = dirty or if (`$composer`.changed(itemScope)) 4 else 2
        }
        if ((`$changed` and 112) == 0) {
            dirty = dirty or if (`$composer`.changed(index)) 32 else 16
        }
        if ((dirty and 731) == 146 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)"
                )
            }
            val booking = items[index]
            val bookingChanged = dirty and 14
            sourceInformationMarkerStart(
                `$composer`, -1937438651, "C*201@8342L42,202@8415L39,199@8254L5059:BookingsScreen.kt#pbp6ft"
            )
            `$composer`.startReplaceableGroup(-1937438563)
            sourceInformation(`$composer`, "CC(remember):BookingsScreen.kt#9igjgp")
            // Reuse the remembered details handler unless the callback or the booking changed
            val detailsInvalid = `$composer`.changedInstance(onNavigateToBookingDetails) or
                    (((bookingChanged and 112 xor 48) > 32 && `$composer`.changed(booking)) || (bookingChanged and 48) == 32)
            val rememberedDetails = `$composer`.rememberedValue()
            val onDetailsClick: () -> Unit = if (!detailsInvalid && rememberedDetails !== Composer.Empty) {
                @Suppress("UNCHECKED_CAST")
                rememberedDetails as () -> Unit
            } else {
                val created: () -> Unit = BookingDetailsClick(onNavigateToBookingDetails, booking)
                `$composer`.updateRememberedValue(created)
                created
            }
            `$composer`.endReplaceableGroup()
            `$composer`.startReplaceableGroup(-1937438490)
            sourceInformation(`$composer`, "CC(remember):BookingsScreen.kt#9igjgp")
            // Reuse the remembered edit handler unless the callback or the booking changed
            val editInvalid = `$composer`.changedInstance(onNavigateToEditBooking) or
                    (((bookingChanged and 112 xor 48) > 32 && `$composer`.changed(booking)) || (bookingChanged and 48) == 32)
            val rememberedEdit = `$composer`.rememberedValue()
            val onEditClick: () -> Unit = if (!editInvalid && rememberedEdit !== Composer.Empty) {
                @Suppress("UNCHECKED_CAST")
                rememberedEdit as () -> Unit
            } else {
                val created: () -> Unit = BookingEditClick(onNavigateToEditBooking, booking)
                `$composer`.updateRememberedValue(created)
                created
            }
            `$composer`.endReplaceableGroup()
            BookingsScreenKt.BookingCard(
                booking,
                onDetailsClick,
                onEditClick,
                BookingPrimaryClick(scope, bookingRepository, booking, bookings, errorMessage),
                BookingSecondaryClick(scope, bookingRepository, booking, bookings, errorMessage),
                DeleteBookingClick(scope, bookingRepository, booking, bookings, errorMessage),
                NoOpBookingActionOne,
                NoOpBookingActionTwo,
                `$composer`,
                (bookingChanged shr 3) and 14 or 14155776
            )
            sourceInformationMarkerEnd(`$composer`)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
