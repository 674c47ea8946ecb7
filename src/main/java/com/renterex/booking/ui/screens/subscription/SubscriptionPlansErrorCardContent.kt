package com.renterex.booking.ui.screens.subscription

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.renterex.booking.ui.screens.main.tabs.ProfileViewModel
import com.renterex.booking.ui.theme.DSRed

// Content of the plans error card: the message and a retry that loads the plans again
internal fun SubscriptionPlansErrorCardContent(error: String, viewModel: ProfileViewModel): @Composable ColumnScope.() -> Unit = {
    Text(error, modifier = Modifier.padding(16.dp), color = DSRed, style = MaterialTheme.typography.bodyMedium)
    TextButton(onClick = { viewModel.loadSubscriptionPlans() }, modifier = Modifier.padding(horizontal = 8.dp)) { Text("Retry") }
}
