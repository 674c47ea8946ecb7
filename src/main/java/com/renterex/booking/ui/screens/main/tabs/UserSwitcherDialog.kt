/*
 * Shows a modal list of three fixed test owners as radio rows and lets the user pick one. The
 * current choice lives in one remembered state holder, seeded from the stored user id and shared
 * by the row click, the radio click and the Save handler, so a tap on a row or on its radio goes
 * through the same holder. Cancel and an outside tap call onDismiss only. Save receives the
 * preferences manager, the user list and both callbacks.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.renterex.booking.data.local.PreferencesManager

@Composable
fun UserSwitcherDialog(onDismiss: () -> Unit, onUserChanged: () -> Unit) {
    val context = LocalContext.current
    val preferencesManager = remember { PreferencesManager.getInstance(context) }
    val testUsers = listOf("1" to "Test User 1 (Owner)", "2" to "Test User 2 (Owner)", "3" to "Test User 3 (Owner)")
    // If no user id is stored, the selection starts empty, which matches none of "1", "2" or "3",
    // so no radio starts checked.
    val selectedUserIdDelegate = remember { mutableStateOf(preferencesManager.getUserId() ?: "") }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Switch User") },
        text = {
            Column {
                testUsers.forEach { (userId, name) ->
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable(onClick = UserSwitcherRowClick(userId, selectedUserIdDelegate)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(
                            selected = selectedUserIdDelegate.value == userId,
                            onClick = UserSwitcherRadioClick(userId, selectedUserIdDelegate)
                        )
                        Text(name)
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = UserSwitcherSaveClick(preferencesManager, testUsers, onUserChanged, onDismiss, selectedUserIdDelegate)) {
                Text("Save")
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
}
