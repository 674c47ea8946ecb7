/*
 * Save handler that stores the currently selected user id and a display name through
 * preferencesManager, then calls onUserChanged followed by onDismiss.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.renterex.booking.data.local.PreferencesManager

internal class UserSwitcherSaveClick(
                private val preferencesManager: PreferencesManager,
                private val testUsers: List<Pair<String, String>>,
                private val onUserChanged: () -> Unit,
                private val onDismiss: () -> Unit,
                private val selectedUserIdDelegate: MutableState<String>,
            ) : () -> Unit {

                /**
                 * Read at invoke time, so the latest selection from the shared state is the one
                 * saved.
                 */
                private var selectedUserId by selectedUserIdDelegate

                override fun invoke() {
                    // Save the user ID
                    preferencesManager.saveUserId(selectedUserId)
                    
                    // Save associated name as well
                    val userName = testUsers.find { it.first == selectedUserId }?.second ?: "User $selectedUserId"
                    // The name is the second value of the first pair whose first value matches the
                    // id, else "User <id>"; the split keeps the text before " (", so "Name (Role)"
                    // becomes "Name" and a name without " (" is saved whole.
                    preferencesManager.saveUserName(userName.split(" (")[0]) // Keep only the part before " ("
                    
                    // Both callbacks run only after both save calls have returned.
                    onUserChanged()
                    onDismiss()
                }
            }
