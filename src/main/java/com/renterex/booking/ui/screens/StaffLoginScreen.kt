package com.renterex.booking.ui.screens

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
import androidx.compose.ui.unit.dp
import com.renterex.booking.data.repository.AuthRepository
import kotlinx.coroutines.launch

// Staff sign in with the phone number under which the owner added them; the session
// the server answers with works on the owner's account.
@Composable
fun StaffLoginScreen(
    onStaffLoginSuccess: (Map<String, Any?>) -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var phone by remember { mutableStateOf("") }
    var isLoading by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }

    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Staff Login", style = MaterialTheme.typography.headlineMedium)
        OutlinedTextField(
            value = phone,
            onValueChange = { phone = it },
            label = { Text("Phone Number") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Button(
            onClick = {
                if (phone.isBlank()) {
                    errorMessage = "Please enter your phone number"
                    return@Button
                }
                errorMessage = null
                isLoading = true
                scope.launch {
                    // A staff sign-in is the login call with the staff phone and no password
                    AuthRepository(context).login(phone.trim(), "").collect { result ->
                        isLoading = false
                        result.onSuccess {
                            onStaffLoginSuccess(mapOf("user_id" to it.user_id, "full_name" to it.full_name, "role" to (it.staff_role ?: it.role)))
                        }.onFailure { errorMessage = it.message ?: "Staff login failed" }
                    }
                }
            },
            enabled = !isLoading,
            modifier = Modifier.fillMaxWidth()
        ) { Text("Login") }
        if (isLoading) CircularProgressIndicator()
        TextButton(onClick = onBack) { Text("Back") }
    }
}
