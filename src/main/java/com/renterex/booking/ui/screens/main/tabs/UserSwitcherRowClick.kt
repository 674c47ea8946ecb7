/*
 * Row click handler with the same effect as the radio click: invoking it stores this row's user id
 * in the shared selection state.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

internal class UserSwitcherRowClick(private val userId: String, private val selectedUserIdDelegate: MutableState<String>) :
                                            () -> Unit {

                                            private var selectedUserId by selectedUserIdDelegate

                                            override fun invoke() {
                                                // A repeated click writes the same id again and
                                                // leaves the selection unchanged.
                                                selectedUserId = userId
                                            }
                                        }
