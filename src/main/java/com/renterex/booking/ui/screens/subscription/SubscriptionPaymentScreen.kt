/*
 * Renders the payment step for one subscription plan whose details arrive as route arguments. It
 * shows a summary card, the bank, UPI and WhatsApp details loaded through ProfileViewModel, and a
 * button that creates an order. The button calls UserRepository.createSubscriptionOrder with a
 * plan rebuilt from those arguments and collects the results into local state. Once an order
 * exists, the button is replaced by a card showing the order's id, amount and payment status.
 * Errors from loading the details and from creating the order show in red, each on its own line.
 */
package com.renterex.booking.ui.screens.subscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.renterex.booking.data.api.Order
import com.renterex.booking.data.model.SubscriptionPlan
import com.renterex.booking.ui.components.DSButton
import com.renterex.booking.ui.screens.main.tabs.ProfileViewModel
import com.renterex.booking.ui.screens.main.tabs.formatAmount
import com.renterex.booking.ui.theme.DSBlue
import com.renterex.booking.ui.theme.DSGreen
import com.renterex.booking.ui.theme.DSRed
import java.net.URLDecoder
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscriptionPaymentScreen(
    planId: String,
    planName: String,
    planType: String,
    price: Double,
    durationDays: Int,
    onNavigateBack: () -> Unit,
    viewModel: ProfileViewModel = hiltViewModel()
) {
    // Every new ProfileViewModel state recomposes the screen; only profileLoading, paymentError
    // and profilePayment are read here.
    val uiState by viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    // The route carries the name URL-encoded (Screen.SubscriptionPayment.createRoute)
    val name = remember(planName) { runCatching { URLDecoder.decode(planName, "UTF-8") }.getOrDefault(planName) }
    // The order lives only in this composition via remember, not in the ViewModel, so it is lost
    // when the screen leaves the composition and the Create Order button shows again.
    var order by remember { mutableStateOf<Order?>(null) }
    var orderError by remember { mutableStateOf<String?>(null) }
    // True while a request runs; it disables the button so a second tap cannot start another
    // order.
    var creatingOrder by remember { mutableStateOf(false) }

    // Keyed on Unit, so payment details load once when the screen enters the composition, not on
    // each recomposition.
    LaunchedEffect(Unit) { viewModel.loadPaymentDetails() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Payment") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) { Icon(Icons.Default.ArrowBack, contentDescription = "Back") }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    // The price here is the route argument; the order card below shows
                    // created.amount from the repository result instead.
                    Text("₹${formatAmount(price)} for $durationDays days", color = DSBlue, fontWeight = FontWeight.Bold)
                }
            }

            // The three checks are independent, so the spinner, an error and the details card can
            // all show at once.
            if (uiState.profileLoading) CircularProgressIndicator()
            uiState.paymentError?.let { Text(it, color = DSRed) }
            uiState.profilePayment?.let { details ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text("Bank Transfer", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
                        Text("Account name: ${details.bank_account_name}")
                        Text("Account number: ${details.bank_account_number}")
                        Text("IFSC: ${details.bank_ifsc_code}")
                        Text("Bank: ${details.bank_name}")
                        Text("UPI", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
                        Text("UPI ID: ${details.upi_id}")
                        Text("UPI phone: ${details.upi_phone}")
                        Text("WhatsApp", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
                        Text("Send the payment screenshot to ${details.whatsapp_number}")
                        Text("Support: ${details.support_email}")
                    }
                }
            }

            // Copied to a local val because order is a delegated property, which Kotlin cannot
            // smart-cast after the null check.
            val created = order
            if (created == null) {
                DSButton(
                    text = "Create Order",
                    onClick = {
                        scope.launch {
                            // orderError is cleared before each attempt so a retry does not keep
                            // showing the previous failure.
                            creatingOrder = true
                            orderError = null
                            // Rebuilt from the route arguments with the decoded name; the
                            // remaining constructor arguments are fixed values, and UPI is passed
                            // as the payment method.
                            val plan = SubscriptionPlan(planId, name, planType, price, durationDays, 0, 0, emptyMap(), true)
                            // collect suspends until the flow completes, so creatingOrder turns
                            // false only after the last result; each success replaces order, and
                            // each failure sets orderError, falling back to a generic text when
                            // the exception has no message.
                            viewModel.userRepository.createSubscriptionOrder(plan, "UPI").collect { result ->
                                result.fold(
                                    onSuccess = { order = it },
                                    onFailure = { orderError = it.message ?: "Failed to create order" }
                                )
                            }
                            creatingOrder = false
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !creatingOrder
                )
            } else {
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text("Order ${created.order_id} created", color = DSGreen, fontWeight = FontWeight.Bold)
                        Text("Amount: ₹${formatAmount(created.amount)} · Payment status: ${created.payment_status}")
                        Text("Your subscription is activated once the payment is verified.")
                    }
                }
            }
            // Placed outside the if, so an order error stays visible whichever branch is showing.
            orderError?.let { Text(it, color = DSRed) }
        }
    }
}
