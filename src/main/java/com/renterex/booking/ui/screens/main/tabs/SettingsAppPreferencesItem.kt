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
  selectedLanguageDelegate: MutableState<String>,
  showLanguageDialogDelegate: MutableState<Boolean>,
  darkModeEnabledDelegate: MutableState<Boolean>,
  notificationsEnabledDelegate: MutableState<Boolean>
): @Composable LazyItemScope.() -> Unit = {
  SettingsSection(
    title = "App Preferences",
    items = listOf(
      SettingsItem.ClickableItem(
        icon = Icons.Default.Language,
        title = "Language",
        subtitle = selectedLanguageDelegate.value,
        onClick = remember { { showLanguageDialogDelegate.value = true } }
      ),
      SettingsItem.SwitchItem(
        icon = Icons.Default.DarkMode,
        title = "Dark Mode",
        subtitle = "Switch between light and dark theme",
        checked = darkModeEnabledDelegate.value,
        onCheckedChange = remember { { enabled: Boolean -> darkModeEnabledDelegate.value = enabled } }
      ),
      SettingsItem.SwitchItem(
        icon = Icons.Default.Notifications,
        title = "Notifications",
        subtitle = "Enable push notifications",
        checked = notificationsEnabledDelegate.value,
        onCheckedChange = remember { { enabled: Boolean -> notificationsEnabledDelegate.value = enabled } }
      )
    )
  )
}
