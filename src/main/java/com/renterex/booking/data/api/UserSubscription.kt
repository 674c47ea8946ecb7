package com.renterex.booking.data.api

import com.renterex.booking.data.model.CurrentSubscription

// subscriptions.php?action=current answers the same object UserApiService reads as CurrentSubscription
typealias UserSubscription = CurrentSubscription
