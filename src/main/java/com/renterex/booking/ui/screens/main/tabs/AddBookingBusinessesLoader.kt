/*
 * Collects the repository's stream of business results into Compose state. Each success replaces
 * the list, and every emission, success or failure, clears the loading flag. The flag is never set
 * to true here, so the caller must raise it before invoking.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState
import com.renterex.booking.data.api.Business
import com.renterex.booking.data.repository.BusinessRepository
import kotlinx.coroutines.CoroutineScope

internal class AddBookingBusinessesLoader(
    private val businessRepository: BusinessRepository,
    private val businesses: MutableState<List<Business>>,
    private val businessesLoading: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends until the stream completes, and a failed result leaves the previously
        // loaded list in place.
        businessRepository.getBusinesses().collect { result ->
            result.fold(
                onSuccess = { businessList ->
                    businesses.value = businessList
                    businessesLoading.value = false
                    println("DEBUG: Loaded ${businessList.size} businesses for dropdown")
                    for (business in businessList) {
                        println("DEBUG: Business - ID: ${business.id}, Name: ${business.business_name}")
                    }
                },
                onFailure = { exception ->
                    businessesLoading.value = false
                    println("DEBUG: Failed to load businesses: ${exception.message}")
                }
            )
        }
    }
}
