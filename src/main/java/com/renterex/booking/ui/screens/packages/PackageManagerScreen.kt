/*
 * Shows the account's service packages, add-ons and materials in one scrolling column. Each
 * section is headed by a create button, and each row has edit and delete buttons. Local state
 * holds the three lists, an optional error message and a reload counter. An effect keyed on the
 * counter fetches all three lists, and a successful delete bumps the counter so everything is
 * fetched again. Navigation is left to the callbacks, which receive an item's id for edits.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.renterex.booking.data.api.AddonService
import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.api.MaterialItem
import com.renterex.booking.data.api.ServicePackage
import com.renterex.booking.data.local.PreferencesManager
import kotlinx.coroutines.launch

/**
 * The account's packages, add-ons and materials, each with edit and delete, and a way to create each.
 */
@Composable
fun PackageManagerScreen(
    onBackClick: () -> Unit,
    onCreatePackage: () -> Unit,
    onCreateAddon: () -> Unit,
    onCreateMaterial: () -> Unit,
    onEditPackage: (String) -> Unit,
    onEditAddon: (String) -> Unit,
    onEditMaterial: (String) -> Unit
) {
    // Each list starts empty, so only the section headers show until the first fetch returns.
    val packages = remember { mutableStateOf<List<ServicePackage>>(emptyList()) }
    val addons = remember { mutableStateOf<List<AddonService>>(emptyList()) }
    val materials = remember { mutableStateOf<List<MaterialItem>>(emptyList()) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // This counter only keys the loading effect: when it goes from 0 to 1 after a delete, all
    // three lists are fetched again.
    val reloadKey = remember { mutableStateOf(0) }

    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val preferencesManager = remember { PreferencesManager.getInstance(context) }
    val token = "Bearer ${preferencesManager.getAuthToken()}"
    val userId = preferencesManager.getUserId()

    // A new key cancels any fetch still running and starts a fresh one. The three calls run in
    // turn, so if the second throws, packages already hold new data while add-ons and materials
    // keep their old lists. The message is cleared only when all three finish without throwing.
    LaunchedEffect(reloadKey.value) {
        try {
            // A response with no body or no data, including a non-success status, becomes an empty
            // list without any error message.
            packages.value = ApiClient.apiService.getServicePackages(token, userId).body()?.data ?: emptyList()
            addons.value = ApiClient.apiService.getAddonServices(token, userId).body()?.data ?: emptyList()
            materials.value = ApiClient.apiService.getMaterials(token, userId).body()?.data ?: emptyList()
            errorMessage.value = null
        } catch (e: Exception) {
            errorMessage.value = "Network error: ${e.message}"
        }
    }

    // Runs a delete call, then reloads the lists
    val delete: (suspend () -> retrofit2.Response<*>) -> Unit = { call ->
        scope.launch {
            // The coroutine belongs to the screen's remembered scope, so a delete still in flight
            // is cancelled when the screen leaves composition.
            try {
                val response = call()
                // On a successful status the counter goes up by one, which re-runs the loading
                // effect. Any other status leaves the lists as they are and shows its code, for
                // example Failed to delete: 404.
                if (response.isSuccessful) reloadKey.value++ else errorMessage.value = "Failed to delete: ${response.code()}"
            } catch (e: Exception) {
                errorMessage.value = "Network error: ${e.message}"
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Package Manager") },
                navigationIcon = { IconButton(onClick = onBackClick) { Icon(Icons.Default.ArrowBack, contentDescription = "Back") } }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // When a message is set, the error card is the first item, above every section.
            errorMessage.value?.let { item(content = PackageErrorCard(it)) }

            catalogSection("Packages", "Add Package", onCreatePackage)
            // All three lists share one LazyColumn, which needs its keys to be unique, so each key
            // gets a prefix per list: a package and a material that both have id 7 become p7 and
            // m7.
            items(packages.value, key = { "p" + it.id }) { pkg ->
                CatalogRow(pkg.package_name, "₹${pkg.base_price} · ${pkg.package_type}", { onEditPackage(pkg.id) }) {
                    // The delete is passed as a suspend lambda, so it runs only inside delete's
                    // coroutine, with the same token and user id as the fetches.
                    delete { ApiClient.apiService.deleteServicePackage(token, userId, pkg.id) }
                }
            }

            catalogSection("Add-ons", "Add Add-on", onCreateAddon)
            // In the subtitle, every underscore in the pricing type is replaced by a space.
            items(addons.value, key = { "a" + it.id }) { addon ->
                CatalogRow(addon.service_name, "₹${addon.base_price} · ${addon.pricing_type.replace("_", " ")}", { onEditAddon(addon.id) }) {
                    delete { ApiClient.apiService.deleteAddonService(token, userId, addon.id) }
                }
            }

            catalogSection("Materials", "Add Material", onCreateMaterial)
            items(materials.value, key = { "m" + it.id }) { material ->
                CatalogRow(material.material_name, "₹${material.unit_price} / ${material.unit}", { onEditMaterial(material.id) }) {
                    delete { ApiClient.apiService.deleteMaterial(token, userId, material.id) }
                }
            }
        }
    }
}

// Section title with its create button
private fun LazyListScope.catalogSection(title: String, addLabel: String, onAdd: () -> Unit) {
    // The header is added as one list item. The title's weight of 1f takes the free width, which
    // pushes the create button to the row's end.
    item {
        Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(title, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
            TextButton(onClick = onAdd) {
                Icon(Icons.Default.Add, contentDescription = null)
                Text(addLabel)
            }
        }
    }
}

/**
 * Each catalog entry shows its title above its subtitle on the left, with edit and delete buttons
 * at their natural size on the right.
 */
@Composable
private fun CatalogRow(title: String, subtitle: String, onEdit: () -> Unit, onDelete: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.bodyLarge)
                Text(subtitle, style = MaterialTheme.typography.bodySmall)
            }
            // Each button's description includes the title, so screen readers and tests can tell
            // the rows apart.
            IconButton(onClick = onEdit) { Icon(Icons.Default.Edit, contentDescription = "Edit $title") }
            IconButton(onClick = onDelete) { Icon(Icons.Default.Delete, contentDescription = "Delete $title") }
        }
    }
}
