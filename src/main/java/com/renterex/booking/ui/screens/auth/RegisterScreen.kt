/*
 * Sign-up screen: eight text fields held as MutableState and bound through RegisterField, a local
 * validation pass, and then AuthRepository.register collected in the screen's coroutine scope. The
 * result picks the next screen: when subscription_active is true the user goes to
 * onRegisterSuccess, otherwise to onNavigateToSubscription.
 */
package com.renterex.booking.ui.screens.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.renterex.booking.data.repository.AuthRepository
import kotlinx.coroutines.launch

@Composable
fun RegisterScreen(
    onBack: () -> Unit,
    onRegisterSuccess: () -> Unit,
    onNavigateToSubscription: () -> Unit
) {
    val context = LocalContext.current
    val authRepository = remember { AuthRepository(context) }
    val scope = rememberCoroutineScope()
    // Plain MutableState objects so that RegisterField can write edits back into them; only the
    // loading and error values are delegated.
    val username = remember { mutableStateOf("") }
    val fullName = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val businessName = remember { mutableStateOf("") }
    val businessType = remember { mutableStateOf("") }
    val city = remember { mutableStateOf("") }
    var isLoading by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }

    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text("Create Account", style = MaterialTheme.typography.headlineMedium)
        RegisterField(username, "Username")
        RegisterField(fullName, "Full Name")
        RegisterField(email, "Email")
        RegisterField(phone, "Phone")
        // Only the password field masks its text; all other fields use no transformation.
        RegisterField(password, "Password", PasswordVisualTransformation())
        RegisterField(businessName, "Business Name (optional)")
        RegisterField(businessType, "Business Type (optional)")
        RegisterField(city, "City (optional)")
        errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Button(
            onClick = {
                errorMessage = when {
                    // The checks run in order and the first failing one sets the message, so a
                    // blank field is reported before a bad email; passing them all sets null,
                    // which clears any earlier error.
                    username.value.isBlank() || fullName.value.isBlank() || email.value.isBlank() ||
                        phone.value.isBlank() || password.value.isBlank() -> "Please fill in all required fields"
                    !email.value.trim().matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) -> "Please enter a valid email"
                    // matches requires the whole trimmed string to be exactly ten digits:
                    // 9876543210 passes, while 98765 43210 or a leading plus sign fails.
                    !phone.value.trim().matches(Regex("\\d{10}")) -> "Please enter a valid 10-digit phone number"
                    else -> null
                }
                if (errorMessage != null) return@Button
                isLoading = true
                scope.launch {
                    // Required fields are trimmed except the password, and blank optional fields
                    // are sent as null.
                    authRepository.register(
                        username = username.value.trim(),
                        fullName = fullName.value.trim(),
                        email = email.value.trim(),
                        phone = phone.value.trim(),
                        password = password.value,
                        businessName = businessName.value.ifBlank { null },
                        businessType = businessType.value.ifBlank { null },
                        city = city.value.ifBlank { null }
                    ).collect { result ->
                        isLoading = false
                        // Loading is cleared first for every result, so a failure enables the
                        // button again with the message, falling back to Registration failed when
                        // the exception has none.
                        result.onSuccess { if (it.subscription_active) onRegisterSuccess() else onNavigateToSubscription() }
                            .onFailure { errorMessage = it.message ?: "Registration failed" }
                    }
                }
            },
            enabled = !isLoading,
            modifier = Modifier.fillMaxWidth()
        ) { Text("Register") }
        if (isLoading) CircularProgressIndicator()
        TextButton(onClick = onBack) { Text("Already have an account? Login") }
    }
}

/**
 * Single-line, full-width field that writes each edit into the given state; the transformation
 * defaults to none.
 */
@Composable
private fun RegisterField(
    state: MutableState<String>,
    label: String,
    visualTransformation: VisualTransformation = VisualTransformation.None
) {
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        label = { Text(label) },
        singleLine = true,
        visualTransformation = visualTransformation,
        modifier = Modifier.fillMaxWidth()
    )
}
