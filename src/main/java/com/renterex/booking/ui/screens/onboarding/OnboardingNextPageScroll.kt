/*
 * Suspending action that animates the given pager to the page after its current one.
 */
package com.renterex.booking.ui.screens.onboarding

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class OnboardingNextPageScroll(private val pagerState: PagerState) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // From page 2 the target is page 3.
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
    }
}
