/*
 * Landing screen for a staff member. It greets them with the name and role it is given and passes
 * each button press to the caller's navigation callbacks, keeping no state and making no calls
 * itself.
 */
package com.renterex.booking.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun StaffDashboardScreen(
    staffName: String,
    staffRole: String,
    onNavigateToBookings: () -> Unit,
    onNavigateToInquiries: () -> Unit,
    onLogout: () -> Unit
) {
    // Items are spaced 12 dp apart inside 24 dp padding, and the column does not scroll.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Welcome, $staffName", style = MaterialTheme.typography.headlineSmall)
        Text(staffRole, style = MaterialTheme.typography.bodyLarge)
        Button(onClick = onNavigateToBookings, modifier = Modifier.fillMaxWidth()) { Text("View Bookings") }
        Button(onClick = onNavigateToInquiries, modifier = Modifier.fillMaxWidth()) { Text("View Inquiries") }
        // Logout only invokes the callback; this screen clears no stored session itself.
        OutlinedButton(onClick = onLogout, modifier = Modifier.fillMaxWidth()) { Text("Logout") }
    }
}
