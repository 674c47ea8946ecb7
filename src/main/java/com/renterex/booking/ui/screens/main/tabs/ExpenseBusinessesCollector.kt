/*
 * Suspend callback, given a coroutine scope, that collects the repository's business flow and
 * copies each successful list into shared Compose state, while failures are only logged and the
 * last loaded list stays in place.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState
import com.renterex.booking.data.api.Business
import com.renterex.booking.data.repository.BusinessRepository
import kotlinx.coroutines.CoroutineScope

// Loads the businesses and keeps the state updated with every successful result
internal class ExpenseBusinessesCollector(private val businessRepository: BusinessRepository, private val businesses: MutableState<List<Business>>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends until the flow completes, so the calling coroutine stays busy for the
        // flow's whole life.
        businessRepository.getBusinesses().collect { result ->
            result.exceptionOrNull()
                .let { error ->
                    if (error == null) {
                        // getOrThrow cannot throw here, because exceptionOrNull returned null.
                        val businessList = result.getOrThrow()
                        businesses.value = businessList
                        println("DEBUG: Loaded ${businessList.size} businesses for expenses")
                    } else {
                        println("DEBUG: Failed to load businesses: ${error.message}")
                    }
                }
        }
    }
}
