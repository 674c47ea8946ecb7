package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.renterex.booking.ui.theme.DSBlue
import com.renterex.booking.ui.theme.DSGray

/**
 * One row in a settings card. The subtype decides whether the whole row is clickable or whether it
 * carries a trailing switch.
 */
sealed class SettingsItem {
    abstract val icon: ImageVector
    abstract val title: String
    abstract val subtitle: String

    data class ClickableItem(
        override val icon: ImageVector,
        override val title: String,
        override val subtitle: String,
        val onClick: () -> Unit
    ) : SettingsItem()

    data class SwitchItem(
        override val icon: ImageVector,
        override val title: String,
        override val subtitle: String,
        val checked: Boolean,
        val onCheckedChange: (Boolean) -> Unit
    ) : SettingsItem()
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(onNavigateBack: () -> Unit) {
    // This state lives only in `remember`. It starts over at these defaults whenever the screen
    // leaves the composition. "English" must match an entry in the dialog list, or no radio button
    // shows as selected.
    val selectedLanguage = remember { mutableStateOf("English") }
    val showLanguageDialog = remember { mutableStateOf(false) }
    val darkModeEnabled = remember { mutableStateOf(false) }
    val notificationsEnabled = remember { mutableStateOf(true) }
    val autoBackupEnabled = remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Settings") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) { Icon(Icons.Default.ArrowBack, contentDescription = "Back") }
                }
            )
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Each section is its own lazy item. These items take the shared state holders, so
            // their toggles write straight back into the state declared above.
            item(content = SettingsAppPreferencesItem(selectedLanguage, showLanguageDialog, darkModeEnabled, notificationsEnabled))
            item(content = SettingsDataBackupItem(autoBackupEnabled))
        }
    }

    // The dialog is composed only while the flag is true. Picking a language stores it and clears
    // the flag in one step. Dismissing only clears the flag, so the earlier language stays.
    if (showLanguageDialog.value) {
        LanguageSelectionDialog(
            currentLanguage = selectedLanguage.value,
            onLanguageSelected = {
                selectedLanguage.value = it
                showLanguageDialog.value = false
            },
            onDismiss = { showLanguageDialog.value = false }
        )
    }
}

/**
 * Draws a bold title above a card holding one row per item, in list order.
 */
@Composable
fun SettingsSection(title: String, items: List<SettingsItem>) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Card(modifier = Modifier.fillMaxWidth()) {
            items.forEach { item ->
                val rowModifier = if (item is SettingsItem.ClickableItem) Modifier.clickable(onClick = item.onClick) else Modifier
                Row(modifier = rowModifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(item.icon, contentDescription = null, tint = DSBlue)
                    Spacer(modifier = Modifier.width(16.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        Text(item.title, style = MaterialTheme.typography.bodyLarge)
                        Text(item.subtitle, style = MaterialTheme.typography.bodySmall, color = DSGray)
                    }
                    // Only switch items get a trailing Switch. A clickable item leaves the
                    // weighted text column to fill the row.
                    if (item is SettingsItem.SwitchItem) {
                        Switch(checked = item.checked, onCheckedChange = item.onCheckedChange)
                    }
                }
            }
        }
    }
}

@Composable
fun LanguageSelectionDialog(currentLanguage: String, onLanguageSelected: (String) -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Select Language") },
        text = {
            Column {
                // Each string is both the stored value and the visible label. The selected check
                // compares it to the current value as an exact string match.
                listOf("English", "Hindi", "Marathi", "Gujarati").forEach { code ->
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable(onClick = SettingsLanguageRowClick(onLanguageSelected, code)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(selected = code == currentLanguage, onClick = SettingsLanguageRadioClick(onLanguageSelected, code))
                        Text(code)
                    }
                }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
}
