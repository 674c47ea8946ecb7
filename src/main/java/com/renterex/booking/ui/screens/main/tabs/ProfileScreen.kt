package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardMembership
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SwitchAccount
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.renterex.booking.data.repository.AuthRepository
import com.renterex.booking.ui.components.DSButton
import com.renterex.booking.ui.theme.DSBlue
import com.renterex.booking.ui.theme.DSGray
import com.renterex.booking.ui.theme.DSGreen
import com.renterex.booking.ui.theme.DSRed
import kotlinx.coroutines.launch

/**
 * The profile tab shows the profile, stats, subscription and menus. The settings and user switcher
 * live in local state here, not in navigation.
 */
@Composable
fun ProfileScreen(
    onNavigateToLogin: () -> Unit,
    onNavigateToEditProfile: () -> Unit,
    onNavigateToBusinessManagement: () -> Unit,
    onNavigateToPackageManager: () -> Unit,
    onNavigateToExpenses: () -> Unit,
    onNavigateToMyMuhurats: () -> Unit,
    onNavigateToStaffManagement: () -> Unit,
    onNavigateToSubscriptionPlans: () -> Unit,
    viewModel: ProfileViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Every uiState change recomposes the screen.
    val uiState by viewModel.uiState.collectAsState()
    // Kept as a MutableState object rather than a delegate, because ProfileLogoutClick needs the
    // state holder itself.
    val showLogoutDialog = remember { mutableStateOf(false) }
    var showSettings by remember { mutableStateOf(false) }
    var showUserSwitcher by remember { mutableStateOf(false) }

    // The Unit key loads once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) { viewModel.loadProfileData() }

    if (showSettings) {
        SettingsScreen(onNavigateBack = { showSettings = false })
        // The early return skips the list and both dialogs. Going back clears the flag to bring
        // them back.
        return
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The spinner sits above any data already loaded, because the items below never check
        // loading.
        if (uiState.loading) {
            item { CircularProgressIndicator() }
        }
        uiState.profile?.let { profile ->
            item {
                Card(modifier = Modifier.fillMaxWidth()) {
                    Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                        // The photo and its spacer appear only for a non-empty URL. Without them
                        // the name starts at the card edge.
                        if (!profile.profilePhoto.isNullOrEmpty()) {
                            AsyncImage(
                                model = profile.profilePhoto,
                                contentDescription = "Profile Photo",
                                modifier = Modifier.size(64.dp).clip(CircleShape),
                                contentScale = ContentScale.Crop
                            )
                            Spacer(modifier = Modifier.width(16.dp))
                        }
                        Column(modifier = Modifier.weight(1f)) {
                            Text(profile.fullName, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                            Text(profile.email, color = DSGray)
                            // A null phone shows as an empty line.
                            Text(profile.phone ?: "", color = DSGray)
                        }
                    }
                }
            }
        }
        // Destructuring relies on the component order of stats. Reordering its fields would
        // silently swap these labels.
        item {
            // QuickStatsData: businesses, inquiries, revenue, pending inquiries
            val (businesses, inquiries, revenue, pending) = uiState.stats
            Card(modifier = Modifier.fillMaxWidth()) {
                Row(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                    ProfileStat("Businesses", businesses.toString())
                    ProfileStat("Inquiries", inquiries.toString())
                    ProfileStat("Revenue", "₹${formatAmount(revenue)}")
                    ProfileStat("Pending", pending.toString())
                }
            }
        }
        item {
            val subscription = uiState.subscription
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text("Subscription", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    if (subscription != null) {
                        Text(subscription.planName, color = DSBlue, fontWeight = FontWeight.Bold)
                        Text(
                            "Status: ${subscription.status} · Payment: ${subscription.paymentStatus}",
                            color = if (subscription.status == "active") DSGreen else DSRed
                        )
                        Text("Valid until ${subscription.endDate} (${subscription.daysRemaining} days left)", color = DSGray)
                    } else {
                        Text("No active subscription", color = DSRed)
                    }
                    // View Plans shows whether or not a subscription exists.
                    DSButton(text = "View Plans", onClick = onNavigateToSubscriptionPlans, modifier = Modifier.fillMaxWidth())
                }
            }
        }
        // The error card sits below the data cards, which keep showing the last loaded values.
        uiState.error?.let { error ->
            item(content = ProfileErrorItem(error, viewModel))
        }
        item(content = ProfileBusinessSectionItem(
            onNavigateToBusinessManagement,
            onNavigateToPackageManager,
            onNavigateToExpenses,
            onNavigateToMyMuhurats,
            onNavigateToStaffManagement
        ))
        item {
            // Settings and Switch User set local flags instead of navigating.
            ProfileMenuSection(
                title = "Account",
                items = listOf(
                    ProfileMenuItem(Icons.Default.Edit, "Edit Profile", "Update your name, email, phone and photo", onNavigateToEditProfile),
                    ProfileMenuItem(Icons.Default.CardMembership, "Subscription", "View plans and your subscription", onNavigateToSubscriptionPlans),
                    ProfileMenuItem(Icons.Default.Settings, "Settings", "Language, theme and notifications", { showSettings = true }),
                    ProfileMenuItem(Icons.Default.SwitchAccount, "Switch User", "Change the active user", { showUserSwitcher = true }),
                    ProfileMenuItem(Icons.Default.Logout, "Logout", "Sign out of your account", ProfileLogoutClick(showLogoutDialog), isDestructive = true)
                )
            )
        }
    }

    // Drawn outside the LazyColumn, so the dialog overlays the list.
    if (showLogoutDialog.value) {
        AlertDialog(
            onDismissRequest = { showLogoutDialog.value = false },
            title = { Text("Logout") },
            text = { Text("Are you sure you want to logout?") },
            confirmButton = {
                TextButton(onClick = {
                    scope.launch {
                        // This runs in the screen's scope, so leaving composition cancels it. The
                        // dialog closes and navigation happens only after logout returns.
                        AuthRepository(context).logout()
                        showLogoutDialog.value = false
                        onNavigateToLogin()
                    }
                }) { Text("Logout", color = DSRed) }
            },
            dismissButton = { TextButton(onClick = { showLogoutDialog.value = false }) { Text("Cancel") } }
        )
    }

    if (showUserSwitcher) {
        // After a switch the profile reloads for the newly active user.
        UserSwitcherDialog(
            onDismiss = { showUserSwitcher = false },
            onUserChanged = { viewModel.loadProfileData() }
        )
    }
}

/**
 * Shows the value above its label.
 */
@Composable
internal fun ProfileStat(label: String, value: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = DSBlue)
        Text(label, style = MaterialTheme.typography.bodySmall, color = DSGray)
    }
}

/**
 * Items render in list order inside one card. Destructive items get a red title and icon.
 */
@Composable
fun ProfileMenuSection(title: String, items: List<ProfileMenuItem>) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Card(modifier = Modifier.fillMaxWidth()) {
            items.forEach { item ->
                val color = if (item.isDestructive) DSRed else MaterialTheme.colorScheme.onSurface
                // Clickable comes before padding, so the whole padded row is tappable.
                Row(
                    modifier = Modifier.fillMaxWidth().clickable(onClick = item.onClick).padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(item.icon, contentDescription = null, tint = if (item.isDestructive) DSRed else DSBlue)
                    Spacer(modifier = Modifier.width(16.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        Text(item.title, color = color, style = MaterialTheme.typography.bodyLarge)
                        Text(item.subtitle, color = DSGray, style = MaterialTheme.typography.bodySmall)
                    }
                    Icon(Icons.Default.ChevronRight, contentDescription = null, tint = DSGray)
                }
            }
        }
    }
}
