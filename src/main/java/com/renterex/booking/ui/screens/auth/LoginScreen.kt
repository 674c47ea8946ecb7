/*
 * Phone-and-password login screen. It checks that both fields are filled in, then collects
 * AuthRepository.login in a coroutine tied to the screen and reports each emitted result through
 * onLoginSuccess or the error line. Separate text buttons hand registration, staff login and guest
 * access to the caller.
 */
package com.renterex.booking.ui.screens.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.renterex.booking.data.repository.AuthRepository
import kotlinx.coroutines.launch

@Composable
fun LoginScreen(
    onLoginSuccess: () -> Unit,
    onContinueAsGuest: () -> Unit,
    onStaffClick: () -> Unit,
    onRegisterClick: () -> Unit
) {
    val context = LocalContext.current
    // remember keeps one repository for as long as the screen stays in composition.
    val authRepository = remember { AuthRepository(context) }
    val scope = rememberCoroutineScope()
    var phone by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var isLoading by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }

    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Login", style = MaterialTheme.typography.headlineMedium)
        OutlinedTextField(
            value = phone,
            onValueChange = { phone = it },
            label = { Text("Phone") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(
            value = password,
            onValueChange = { password = it },
            label = { Text("Password") },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            modifier = Modifier.fillMaxWidth()
        )
        errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Button(
            onClick = {
                if (phone.isBlank() || password.isBlank()) {
                    // Blank means empty or whitespace only; in that case no request is sent and
                    // loading stays off.
                    errorMessage = "Please enter phone and password"
                    return@Button
                }
                errorMessage = null
                isLoading = true
                scope.launch {
                    // The phone is trimmed, but the password is sent exactly as typed, so any
                    // leading or trailing spaces in it are kept.
                    authRepository.login(phone.trim(), password).collect { result ->
                        isLoading = false
                        // Loading is cleared for each result before navigation or the error, which
                        // enables the button again; the message falls back to Login failed when
                        // the exception carries none.
                        result.onSuccess { onLoginSuccess() }
                            .onFailure { errorMessage = it.message ?: "Login failed" }
                    }
                }
            },
            enabled = !isLoading,
            modifier = Modifier.fillMaxWidth()
        ) { Text("Login") }
        // Shown below the button only while a request is pending.
        if (isLoading) CircularProgressIndicator()
        TextButton(onClick = onRegisterClick) { Text("Create an account") }
        TextButton(onClick = onStaffClick) { Text("Staff Login") }
        TextButton(onClick = onContinueAsGuest) { Text("Continue as Guest") }
    }
}
