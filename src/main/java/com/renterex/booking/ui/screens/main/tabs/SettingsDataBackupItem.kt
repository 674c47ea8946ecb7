package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Backup
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// Content of the "Data & Backup" section item.
internal fun SettingsDataBackupItem(
  autoBackupEnabled: MutableState<Boolean>
): @Composable LazyItemScope.() -> Unit = {
  SettingsSection(
    title = "Data & Backup",
    items = listOf(
      SettingsItem.SwitchItem(
        icon = Icons.Default.Backup,
        title = "Auto Backup",
        subtitle = "Automatically backup your data",
        checked = autoBackupEnabled.value,
        onCheckedChange = remember { { enabled: Boolean -> autoBackupEnabled.value = enabled } }
      ),
      SettingsItem.ClickableItem(
        icon = Icons.Default.CloudUpload,
        title = "Backup Now",
        subtitle = "Manually backup your data",
        onClick = {}
      ),
      SettingsItem.ClickableItem(
        icon = Icons.Default.CloudDownload,
        title = "Restore Data",
        subtitle = "Restore from previous backup",
        onClick = {}
      )
    )
  )
}
