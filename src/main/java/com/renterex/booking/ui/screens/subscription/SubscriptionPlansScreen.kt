/*
 * Shows the subscription plans from ProfileViewModel's UI state and lets the user pick one for
 * payment. Opening the screen asks the view model to load the plans. After that the screen only
 * reads uiState, so the loading flag, both errors and the plan list all arrive through that one
 * flow. Choosing a plan passes it to onNavigateToPayment.
 */
package com.renterex.booking.ui.screens.subscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.renterex.booking.data.model.SubscriptionPlan
import com.renterex.booking.ui.components.DSButton
import com.renterex.booking.ui.screens.main.tabs.ProfileViewModel
import com.renterex.booking.ui.screens.main.tabs.formatAmount
import com.renterex.booking.ui.theme.DSBlue
import com.renterex.booking.ui.theme.DSGray

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscriptionPlansScreen(
    onNavigateBack: () -> Unit,
    onNavigateToPayment: (SubscriptionPlan) -> Unit,
    viewModel: ProfileViewModel = hiltViewModel()
) {
    // Every new UI state recomposes the screen, so each branch below reflects the latest flags and
    // lists.
    val uiState by viewModel.uiState.collectAsState()

    // Because it is keyed on Unit, the load runs once when the screen enters composition and not
    // on each recomposition.
    LaunchedEffect(Unit) { viewModel.loadSubscriptionPlans() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Subscription Plans") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) { Icon(Icons.Default.ArrowBack, contentDescription = "Back") }
                }
            )
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The spinner, the plans error and the plan cards are checked separately, so the
            // spinner can show alongside an earlier list or error.
            if (uiState.plansLoading) {
                item { CircularProgressIndicator() }
            }
            uiState.plansError?.let { error ->
                item(content = SubscriptionPlansErrorItem(error, viewModel))
            }
            items(uiState.plans) { plan ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(plan.planName, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                        // The price goes through formatAmount before the rupee sign is added,
                        // while the duration, business and user limits are shown as they are.
                        Text("₹${formatAmount(plan.price)} for ${plan.durationDays} days", color = DSBlue, fontWeight = FontWeight.Bold)
                        Text("Up to ${plan.maxBusinesses} businesses · ${plan.maxUsers} users", color = DSGray)
                        // The click handler captures this card's plan, so each button sends its
                        // own plan on to payment.
                        DSButton(
                            text = "Choose Plan",
                            onClick = ChooseSubscriptionPlanClick(onNavigateToPayment, plan),
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
            // The subscribe error is added last, after every plan card, apart from the plans error
            // above.
            uiState.subscribeError?.let { error ->
                item(content = SubscribeErrorItem(error, viewModel))
            }
        }
    }
}
