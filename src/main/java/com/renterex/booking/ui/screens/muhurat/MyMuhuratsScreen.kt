/*
 * Lists the account's muhurats from MuhuratViewModel, with a delete button on each, and passes
 * back and add actions to the caller's callbacks. The view model comes from viewModel() and is
 * asked to load once on first composition. Its uiState is collected, so the error line, the
 * spinner and the list redraw as that state changes. Deletion goes through the view model by id.
 */
package com.renterex.booking.ui.screens.muhurat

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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renterex.booking.ui.viewmodel.MuhuratViewModel

@Composable
fun MyMuhuratsScreen(
    onNavigateBack: () -> Unit,
    onAddMuhurat: () -> Unit
) {
    // Scoped to the current ViewModelStoreOwner, so the same instance survives recomposition.
    val viewModel: MuhuratViewModel = viewModel()
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on Unit, so the load starts once each time the screen enters composition.
    LaunchedEffect(Unit) { viewModel.loadMuhurats() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("My Muhurats") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) { Icon(Icons.Default.ArrowBack, contentDescription = "Back") }
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = onAddMuhurat) { Icon(Icons.Default.Add, contentDescription = "Add Muhurat") }
        }
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp)) {
            // The error line sits above the list and does not hide it.
            uiState.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // The spinner and the empty message never show together. The list below is composed in
            // both cases, so loaded items stay visible under the spinner during a reload.
            if (uiState.isLoading) {
                CircularProgressIndicator()
            } else if (uiState.muhurats.isEmpty()) {
                Text("No muhurats yet")
            }
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                items(uiState.muhurats) { muhurat ->
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                            Column(modifier = Modifier.weight(1f)) {
                                // Falls back to the type when the muhurat has no title.
                                Text(muhurat.title ?: muhurat.muhurat_type, style = MaterialTheme.typography.titleMedium)
                                Text("${muhurat.muhurat_date} · ${muhurat.muhurat_type}")
                                muhurat.description?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                            }
                            // Only the id is passed. The screen removes nothing itself and shows
                            // whatever list uiState holds next.
                            IconButton(onClick = { viewModel.deleteMuhurat(muhurat.id) }) {
                                Icon(Icons.Default.Delete, contentDescription = "Delete")
                            }
                        }
                    }
                }
            }
        }
    }
}
