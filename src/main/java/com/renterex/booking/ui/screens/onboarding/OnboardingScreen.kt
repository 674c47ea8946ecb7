/*
 * Walks the user through three intro pages in a swipeable pager with a button row underneath. The
 * pager state alone decides which buttons show: Back or Skip on the left, Next or Get Started on
 * the right. Back and Next launch their scroll blocks in the remembered coroutine scope, while
 * Skip and Get Started both end onboarding through onFinish.
 */
package com.renterex.booking.ui.screens.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.renterex.booking.R
import kotlinx.coroutines.launch

/**
 * Page content in order; all three pages share the same logo image.
 */
internal val onboardingPages = listOf(
    OnboardingPageData(R.drawable.ic_logo, "Manage Bookings", "Keep every booking, payment and invoice in one place."),
    OnboardingPageData(R.drawable.ic_logo, "Track Inquiries", "Follow up on inquiries and turn them into bookings."),
    OnboardingPageData(R.drawable.ic_logo, "Grow Your Business", "See revenue, expenses and reports at a glance.")
)

@Composable
fun OnboardingScreen(onFinish: () -> Unit) {
    // Page content is read as onboardingPages[page], so the count given here must not exceed the
    // list's three entries.
    val pagerState = rememberPagerState(pageCount = OnboardingPageCount)
    // Coroutines launched here are cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()

    Column(modifier = Modifier.fillMaxSize().padding(24.dp)) {
        // weight(1f) gives the pager all the height left over after the button row.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
            val data = onboardingPages[page]
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // A null description marks the image as decorative for accessibility.
                Image(painter = painterResource(data.imageRes), contentDescription = null, modifier = Modifier.size(160.dp))
                Spacer(Modifier.height(24.dp))
                Text(data.title, style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
                Spacer(Modifier.height(8.dp))
                Text(data.description, textAlign = TextAlign.Center)
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Page 0 shows Skip and Next, page 1 shows Back and Next, and page 2 shows Back and
            // Get Started.
            if (pagerState.currentPage > 0) {
                TextButton(onClick = { scope.launch(block = OnboardingPreviousPageScroll(pagerState)) }) { Text("Back") }
            } else {
                TextButton(onClick = onFinish) { Text("Skip") }
            }
            // The last index is size - 1, which is 2 for three pages, so Get Started replaces Next
            // only there.
            if (pagerState.currentPage < onboardingPages.size - 1) {
                Button(onClick = { scope.launch(block = OnboardingNextPageScroll(pagerState)) }) { Text("Next") }
            } else {
                Button(onClick = onFinish) { Text("Get Started") }
            }
        }
    }
}
