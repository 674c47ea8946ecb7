/*
 * Edits the user's name, email, phone and profile photo, while EditProfileViewModel holds the data
 * and its validation. The screen loads the profile once on entry and sends each keystroke and each
 * picked image to the view model. It shows the per-field and general errors the view model
 * reports, and calls updateProfile on Save. When the view model reports isSaved, the screen
 * navigates back by itself.
 */
package com.renterex.booking.ui.screens.profile

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.renterex.booking.ui.components.DSButton
import com.renterex.booking.ui.components.DSButtonType
import com.renterex.booking.ui.components.DSTextField
import com.renterex.booking.ui.theme.DSRed

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditProfileScreen(
    onNavigateBack: () -> Unit,
    viewModel: EditProfileViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    // GetContent returns null when the user backs out of the picker, which leaves the photo
    // unchanged. A picked image reaches the view model as the URI's string form.
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.updateProfilePhoto(uri.toString())
    }

    // Keyed on Unit, so the profile loads once each time the screen enters composition.
    LaunchedEffect(Unit) { viewModel.loadProfile() }
    // Re-runs whenever isSaved changes but navigates back only once it has turned true, so a
    // successful save closes the screen without the Save handler doing it.
    LaunchedEffect(uiState.isSaved) { if (uiState.isSaved) onNavigateBack() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Edit Profile") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) { Icon(Icons.Default.ArrowBack, contentDescription = "Back") }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null or empty URI draws no image; the button below still lets the user pick one.
            if (!uiState.profilePhotoUri.isNullOrEmpty()) {
                AsyncImage(
                    model = uiState.profilePhotoUri,
                    contentDescription = "Profile Photo",
                    modifier = Modifier.size(96.dp).clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            }
            DSButton(text = "Change Photo", onClick = { photoPicker.launch("image/*") }, type = DSButtonType.OUTLINE)

            DSTextField(
                value = uiState.fullName,
                onValueChange = viewModel::updateFullName,
                label = "Full Name",
                modifier = Modifier.fillMaxWidth(),
                leadingIcon = Icons.Default.Person
            )
            // Each field's error, when set, shows directly under that field.
            uiState.fullNameError?.let { Text(it, color = DSRed, style = MaterialTheme.typography.bodySmall) }
            DSTextField(
                value = uiState.email,
                onValueChange = viewModel::updateEmail,
                label = "Email",
                modifier = Modifier.fillMaxWidth(),
                leadingIcon = Icons.Default.Email
            )
            uiState.emailError?.let { Text(it, color = DSRed, style = MaterialTheme.typography.bodySmall) }
            DSTextField(
                value = uiState.phone,
                onValueChange = viewModel::updatePhone,
                label = "Phone",
                modifier = Modifier.fillMaxWidth(),
                leadingIcon = Icons.Default.Phone
            )
            uiState.phoneError?.let { Text(it, color = DSRed, style = MaterialTheme.typography.bodySmall) }
            uiState.generalError?.let { Text(it, color = DSRed) }

            if (uiState.isLoading) {
                CircularProgressIndicator()
            }
            // Enabled only while isLoading is false and hasChanges is true, so an unchanged form
            // can't be submitted.
            DSButton(
                text = "Save",
                onClick = viewModel::updateProfile,
                modifier = Modifier.fillMaxWidth(),
                enabled = !uiState.isLoading && uiState.hasChanges
            )
        }
    }
}
