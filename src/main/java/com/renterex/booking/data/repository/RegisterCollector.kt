/*
 * Registers a new owner account and, on success, stores the session locally before emitting a
 * Result to a flow collector. The instance is a suspend function that sends the registration
 * request. It then writes the returned token, user id, email and name through the repository's
 * preferences manager, and tries to load and store the full profile with that token. The login
 * data is emitted only after these save calls have run. Profile loading is best-effort, so its
 * failure never changes the result.
 */
package com.renterex.booking.data.repository

import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.api.LoginResponse
import com.renterex.booking.data.api.RegisterRequest
import com.renterex.booking.data.model.UserProfile
import kotlinx.coroutines.flow.FlowCollector

internal class RegisterCollector(
    private val username: String,
    private val fullName: String,
    private val email: String,
    private val phone: String,
    private val password: String,
    private val businessName: String?,
    private val businessType: String?,
    private val city: String?,
    private val authRepository: AuthRepository
) : suspend (FlowCollector<Result<LoginResponse>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<LoginResponse>>) {
        try {
            // Register with the fixed role "owner"
            val request = RegisterRequest(
                username = username,
                full_name = fullName,
                email = email,
                phone = phone,
                password = password,
                role = "owner",
                business_name = businessName,
                business_type = businessType,
                city = city
            )
            
            val response = ApiClient.apiService.register(request)
            
            if (response.isSuccessful) {
                val apiResponse = response.body()
                // Success requires both the flag and a data payload, so a success flag with null
                // data is treated as a failure.
                if (apiResponse?.success == true && apiResponse.data != null) {
                    val loginData = apiResponse.data
                    
                    // Save token and user info
                    authRepository.preferencesManager.saveAuthToken(loginData.token)
                    authRepository.preferencesManager.saveUserId(loginData.user_id)
                    authRepository.preferencesManager.saveUserEmail(loginData.email)
                    authRepository.preferencesManager.saveUserName(loginData.full_name)
                    
                    // Fetch and save full user profile
                    try {
                        // The bearer header is built from the token that registration just
                        // returned, not from a value read back from preferences.
                        val profileResponse = ApiClient.apiService.getUserProfile("Bearer ${loginData.token}")
                        if (profileResponse.isSuccessful) {
                            val profileApiResponse = profileResponse.body()
                            if (profileApiResponse?.success == true) {
                                // If the payload is not a UserProfile, the safe cast yields null,
                                // nothing is stored, and registration still succeeds.
                                val userProfile = profileApiResponse.data as? UserProfile
                                if (userProfile != null) {
                                    authRepository.preferencesManager.saveUserData(userProfile)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Profile fetch failed, but registration succeeded - continue anyway
                    }

                    // This is emitted whether or not the profile step stored anything.
                    collector.emit(Result.success(loginData))
                } else {
                    // This branch covers a null body, a false or null flag, and null data; it uses
                    // the server's error text or a fixed default.
                    val errorMsg = apiResponse?.error ?: "Registration failed"
                    collector.emit(Result.failure(Exception(errorMsg)))
                }
            } else {
                // The status-code text, for example "Network error: 500", is passed to
                // failureMessage together with the response to build the error message.
                collector.emit(Result.failure(Exception(failureMessage(response, "Network error: ${response.code()}"))))
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e // a collector that stops early (first()) must not be sent a failure
            collector.emit(Result.failure(e))
        }
    }
}
