/*
 * Shows the Create Material screen: a top app bar with a back icon built from onNavigateBack, and
 * a padded list with 16dp gaps whose items come from CreateMaterialListContent. The screen owns
 * the form state itself (name text, loading flag, success and error messages) as remembered
 * states. It passes them, together with a coroutine scope and the preferences manager, to the list
 * content, which reads and writes them. The states survive recomposition but start fresh each time
 * the screen enters composition.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.renterex.booking.data.local.PreferencesManager

@Composable
fun CreateMaterialScreen(onNavigateBack: () -> Unit) {
    val materialName = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }
    val successMessage = remember { mutableStateOf<String?>(null) }
    val errorMessage = remember { mutableStateOf<String?>(null) }

    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember keeps the one PreferencesManager lookup for this composition instead of calling
    // getInstance again on every recomposition.
    val preferencesManager = remember { PreferencesManager.getInstance(context) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Create Material") },
                navigationIcon = CatalogBackNavigationIcon(onNavigateBack)
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            content = CreateMaterialListContent(
                materialName, successMessage, errorMessage, onNavigateBack, isLoading, scope, preferencesManager
            )
        )
    }
}
