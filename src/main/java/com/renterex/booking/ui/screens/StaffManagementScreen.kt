/*
 * Lists the account's staff, loading them with fetchStaff and deleting them through
 * StaffRepository. A reload counter is the key of the loading effect, so each successful delete
 * increments it and the list is fetched again. Adding and editing are passed to the caller, the
 * latter with the staff id. Errors from loading and from deleting share one message line above the
 * list.
 */
package com.renterex.booking.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.data.model.Staff
import com.renterex.booking.data.repository.StaffRepository
import kotlinx.coroutines.launch

// The account's staff from the staff API; throws with the server's message on failure.
internal suspend fun fetchStaff(context: Context): List<Staff> {
    val preferencesManager = PreferencesManager.getInstance(context)
    // Exceptions from this call, such as network failures, pass straight to the caller, which
    // catches them along with the thrown failure below.
    val response = ApiClient.apiService.getStaff(
        token = "Bearer ${preferencesManager.getAuthToken() ?: ""}",
        userId = preferencesManager.getUserId()
    )
    val body = response.body()
    // A successful answer without data counts as an empty list, not an error; a non-2xx answer has
    // no parsed body, so it falls back to the fixed message.
    if (response.isSuccessful && body?.success == true) return body.data ?: emptyList()
    throw Exception(body?.error ?: "Failed to load staff")
}

@Composable
fun StaffManagementScreen(
    onNavigateBack: () -> Unit,
    onAddStaff: () -> Unit,
    onEditStaff: (Int) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember keeps one repository across recompositions instead of creating a new one each time.
    val staffRepository = remember { StaffRepository() }
    var staffList by remember { mutableStateOf<List<Staff>>(emptyList()) }
    var isLoading by remember { mutableStateOf(true) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    // Incremented only by successful deletes; each new value restarts the LaunchedEffect below.
    var reload by remember { mutableIntStateOf(0) }

    // Runs on first composition with key 0 and again for each new reload value, cancelling any
    // load still running for the previous key.
    LaunchedEffect(reload) {
        isLoading = true
        try {
            // On failure staffList keeps its earlier contents, so the old rows stay visible under
            // the error.
            staffList = fetchStaff(context)
            // Cleared only by a successful load, so a delete error stays on screen until the next
            // reload.
            errorMessage = null
        } catch (e: Exception) {
            errorMessage = e.message
        } finally {
            isLoading = false
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Staff Management") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) { Icon(Icons.Default.ArrowBack, contentDescription = "Back") }
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = onAddStaff) { Icon(Icons.Default.Add, contentDescription = "Add Staff") }
        }
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp)) {
            errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // The spinner appears above the list instead of replacing it, so the old rows remain
            // during a reload; the empty message shows only when loading has finished and the list
            // is empty.
            if (isLoading) {
                CircularProgressIndicator()
            } else if (staffList.isEmpty()) {
                Text("No staff members yet")
            }
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                items(staffList) { staff ->
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                            Column(modifier = Modifier.weight(1f)) {
                                Text(staff.staffName, style = MaterialTheme.typography.titleMedium)
                                Text(staff.staffRole)
                                Text(staff.phoneNumber, style = MaterialTheme.typography.bodySmall)
                            }
                            // Only the numeric id is passed on, not the Staff object.
                            IconButton(onClick = { onEditStaff(staff.id) }) {
                                Icon(Icons.Default.Edit, contentDescription = "Edit")
                            }
                            IconButton(onClick = {
                                scope.launch {
                                    // Each tap launches its own coroutine in the screen's scope.
                                    // Success bumps reload to fetch the list again, while failure
                                    // shows the message and leaves the current rows as they are.
                                    staffRepository.deleteStaff(staff.id).collect { result ->
                                        result.onSuccess { reload++ }
                                            .onFailure { errorMessage = it.message }
                                    }
                                }
                            }) {
                                Icon(Icons.Default.Delete, contentDescription = "Delete")
                            }
                        }
                    }
                }
            }
        }
    }
}
