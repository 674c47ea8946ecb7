package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// Content of the "App Preferences" section item.
internal fun SettingsAppPreferencesItem(
  selectedLanguage: MutableState<String>,
  showLanguageDialog: MutableState<Boolean>,
  darkModeEnabled: MutableState<Boolean>,
  notificationsEnabled: MutableState<Boolean>
): @Composable LazyItemScope.() -> Unit = {
  SettingsSection(
    title = "App Preferences",
    items = listOf(
      SettingsItem.ClickableItem(
        icon = Icons.Default.Language,
        title = "Language",
        subtitle = selectedLanguage.value,
        onClick = remember { { showLanguageDialog.value = true } }
      ),
      SettingsItem.SwitchItem(
        icon = Icons.Default.DarkMode,
        title = "Dark Mode",
        subtitle = "Switch between light and dark theme",
        checked = darkModeEnabled.value,
        onCheckedChange = remember { { enabled: Boolean -> darkModeEnabled.value = enabled } }
      ),
      SettingsItem.SwitchItem(
        icon = Icons.Default.Notifications,
        title = "Notifications",
        subtitle = "Enable push notifications",
        checked = notificationsEnabled.value,
        onCheckedChange = remember { { enabled: Boolean -> notificationsEnabled.value = enabled } }
      )
    )
  )
}
