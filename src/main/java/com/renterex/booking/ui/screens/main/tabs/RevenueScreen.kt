/*
 * Lets the user pick a date range, fetches a revenue report for it and shows totals, a
 * per-business breakdown and a per-month breakdown. The range lives in two text fields as strings.
 * loadRevenue reads the stored auth token, calls calculateRevenue and maps the response into a
 * RevenueData held in remembered state. It runs once on entry and again on each press of
 * Calculate. Each run clears the previous error, then either replaces the report or clears it.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.data.model.BusinessRevenueData
import com.renterex.booking.data.model.MonthlyRevenueData
import com.renterex.booking.data.model.RevenueData
import com.renterex.booking.ui.components.DSButton
import com.renterex.booking.ui.components.DSTextField
import com.renterex.booking.ui.theme.DSBlue
import com.renterex.booking.ui.theme.DSGray
import com.renterex.booking.ui.theme.DSGreen
import com.renterex.booking.ui.theme.DSRed
import java.time.LocalDate
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RevenueScreen(onBackClick: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Defaults to the first day of the current year, written as yyyy-MM-dd by LocalDate.toString.
    // The fields keep whatever text is typed.
    var fromDate by remember { mutableStateOf(LocalDate.now().withDayOfYear(1).toString()) }
    var toDate by remember { mutableStateOf(LocalDate.now().toString()) }
    var revenueData by remember { mutableStateOf<RevenueData?>(null) }
    var isLoading by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }

    // Each call launches a new coroutine in the screen's scope. isLoading disables Calculate while
    // one is running.
    val loadRevenue: () -> Unit = {
        scope.launch {
            isLoading = true
            errorMessage = null
            try {
                val token = PreferencesManager.getInstance(context).getAuthToken()
                // The field text is sent as it stands; no date check happens on this side.
                val response = ApiClient.apiService.calculateRevenue("Bearer $token", fromDate, toDate)
                val report = response.body()?.data
                // A report counts only when the HTTP status is successful, the body's success flag
                // is true and data is present. Any one of these failing takes the else branch.
                if (response.isSuccessful && response.body()?.success == true && report != null) {
                    // Business rows keep the server's order. Monthly rows are keyed by month
                    // through associate, so a month listed twice keeps its last values at the
                    // position where it first appeared.
                    revenueData = RevenueData(
                        totalRevenue = report.total_amount_received,
                        totalExpenses = report.total_expenses,
                        netProfit = report.net_profit,
                        totalBookings = report.total_bookings,
                        businessBreakdown = report.business_breakdown.map {
                            BusinessRevenueData(it.business_id, it.business_name, it.revenue, it.bookings)
                        },
                        monthlyBreakdown = report.monthly_breakdown.associate {
                            it.month to MonthlyRevenueData(it.month, it.revenue, it.expenses, it.profit, it.bookings)
                        }
                    )
                } else {
                    revenueData = null // the last report is not for these dates
                    // Prefers the message from the response body and falls back to the fixed text.
                    errorMessage = response.body()?.message ?: "Failed to load revenue"
                }
            } catch (e: Exception) {
                revenueData = null
                // Exceptions from the token lookup, the call or the mapping all land here.
                errorMessage = e.message ?: "Failed to load revenue"
            }
            // Reached after either branch and after the catch, so the spinner and button reset
            // either way.
            isLoading = false
        }
    }

    // Loads the default range once when the screen first composes.
    LaunchedEffect(Unit) { loadRevenue() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Revenue") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) { Icon(Icons.Default.ArrowBack, contentDescription = "Back") }
                }
            )
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    DSTextField(value = fromDate, onValueChange = { fromDate = it }, label = "From (yyyy-MM-dd)", modifier = Modifier.weight(1f))
                    DSTextField(value = toDate, onValueChange = { toDate = it }, label = "To (yyyy-MM-dd)", modifier = Modifier.weight(1f))
                }
            }
            item { DSButton(text = "Calculate", onClick = loadRevenue, modifier = Modifier.fillMaxWidth(), enabled = !isLoading) }
            if (isLoading) {
                item { CircularProgressIndicator(modifier = Modifier.padding(16.dp)) }
            }
            errorMessage?.let { message -> item { Text(message, color = DSRed) } }
            // Every section below appears only while a report is held, so a failed run removes
            // them all.
            revenueData?.let { data ->
                item {
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Text("Summary", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                            Text("Total Revenue: ₹${formatAmount(data.totalRevenue)}", color = DSGreen)
                            Text("Total Expenses: ₹${formatAmount(data.totalExpenses)}", color = DSRed)
                            Text("Net Profit: ₹${formatAmount(data.netProfit)}", color = DSBlue, fontWeight = FontWeight.Bold)
                            Text("Total Bookings: ${data.totalBookings}")
                        }
                    }
                }
                item { Text("By Business", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
                items(data.businessBreakdown) { business ->
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Column(modifier = Modifier.padding(12.dp)) {
                            Text(business.businessName, style = MaterialTheme.typography.titleSmall)
                            Text("₹${formatAmount(business.revenue)} · ${business.bookings} bookings", color = DSGray)
                        }
                    }
                }
                item { Text("By Month", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
                // Months in the order the report first listed them, as kept by the map.
                items(data.monthlyBreakdown.values.toList()) { month ->
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Column(modifier = Modifier.padding(12.dp)) {
                            Text(month.month, style = MaterialTheme.typography.titleSmall)
                            Text("Revenue ₹${formatAmount(month.revenue)} · Expenses ₹${formatAmount(month.expenses)}", color = DSGray)
                            Text("Profit ₹${formatAmount(month.profit)} · ${month.bookings} bookings", color = DSGray)
                        }
                    }
                }
            }
        }
    }
}
