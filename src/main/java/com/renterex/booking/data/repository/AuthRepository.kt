/*
 * Signs users in against the API and keeps their session in PreferencesManager. login and
 * refreshToken return cold flows: each collection calls the API, saves the returned token and user
 * fields, and emits one Result. Failures are caught and emitted as Result.failure rather than
 * thrown, except coroutine cancellation. logout, isLoggedIn and getAuthToken only clear or read
 * the stored token, so refreshToken needs an earlier login to have saved one.
 */
package com.renterex.booking.data.repository

import android.content.Context
import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.api.LoginRequest
import com.renterex.booking.data.api.LoginResponse
import com.renterex.booking.data.api.RefreshTokenRequest
import com.renterex.booking.data.local.PreferencesManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The only state kept here is the PreferencesManager instance returned by getInstance.
 */
class AuthRepository(context: Context) {
    
    internal val preferencesManager = PreferencesManager.getInstance(context)
    
    /**
     * Nothing runs until the flow is collected, and each collection sends the request again.
     * Success needs both an HTTP 2xx and a body with success == true and non-null data. For
     * example, a 200 whose body has success false emits that body's error, or "Login failed" if
     * the error is null.
     */
    suspend fun login(phone: String, password: String): Flow<Result<LoginResponse>> = flow {
        try {
            val request = LoginRequest(phone = phone, password = password)
            val response = ApiClient.apiService.login(request)
            
            if (response.isSuccessful) {
                val apiResponse = response.body()
                if (apiResponse?.success == true && apiResponse.data != null) {
                    // Save login data
                    preferencesManager.saveAuthToken(apiResponse.data.token)
                    preferencesManager.saveUserId(apiResponse.data.user_id)
                    preferencesManager.saveUserEmail(apiResponse.data.email)
                    preferencesManager.saveUserName(apiResponse.data.full_name)
                    
                    // Fetch full user profile and save it
                    try {
                        // The new token is sent straight from the response as a Bearer header
                        // rather than read back from preferences.
                        val profileResponse = ApiClient.apiService.getUserProfile(
                            token = "Bearer ${apiResponse.data.token}"
                        )
                        if (profileResponse.isSuccessful) {
                            val profileData = profileResponse.body()
                            // If the profile call fails, returns non-2xx or has no data, only the
                            // four basic fields stay saved and login still succeeds.
                            if (profileData?.success == true && profileData.data != null) {
                                preferencesManager.saveUserData(profileData.data)
                            }
                        }
                    } catch (e: Exception) {
                        // Don't fail login if profile fetch fails
                    }
                    
                    emit(Result.success(apiResponse.data))
                } else {
                    emit(Result.failure(Exception(apiResponse?.error ?: "Login failed")))
                }
            } else {
                // failureMessage gets "Network error: <code>" as its fallback text, for example
                // "Network error: 401".
                emit(Result.failure(Exception(failureMessage(response, "Network error: ${response.code()}"))))
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e // a collector that stops early (first()) must not be sent a failure
            emit(Result.failure(e))
        }
    }
    
    /**
     * The flow body comes from RegisterCollector, which receives every argument plus this
     * repository. The business fields and city default to null.
     */
    suspend fun register(
        username: String,
        fullName: String,
        email: String,
        phone: String,
        password: String,
        businessName: String? = null,
        businessType: String? = null,
        city: String? = null
    ): Flow<Result<LoginResponse>> = flow(
        RegisterCollector(
            username,
            fullName,
            email,
            phone,
            password,
            businessName,
            businessType,
            city,
            this
        )
    )
    
    /**
     * Only local data is cleared; the server is not called.
     */
    suspend fun logout() {
        preferencesManager.clearAuthData()
    }
    
    /**
     * True whenever any token is stored, with no check that it is still valid or unexpired.
     */
    suspend fun isLoggedIn(): Boolean {
        return preferencesManager.getAuthToken() != null
    }
    
    suspend fun getAuthToken(): String? {
        return preferencesManager.getAuthToken()
    }
    
    /**
     * Fails without a network call when no token is stored.
     */
    suspend fun refreshToken(): Flow<Result<String>> = flow {
        try {
            val token = preferencesManager.getAuthToken()
            if (token != null) {
                // Refresh request carries the stored token
                val request = RefreshTokenRequest(token)
                val response = ApiClient.apiService.refreshToken(request)
                
                if (response.isSuccessful) {
                    val apiResponse = response.body()
                    if (apiResponse?.success == true && apiResponse.data != null) {
                        // The new token replaces the stored one before it is emitted, so later
                        // getAuthToken calls return it.
                        preferencesManager.saveAuthToken(apiResponse.data.token)
                        emit(Result.success(apiResponse.data.token))
                    } else {
                        emit(Result.failure(Exception(apiResponse?.error ?: "Token refresh failed")))
                    }
                } else {
                    // Unlike login, a non-2xx here reports only the status code.
                    emit(Result.failure(Exception("Network error: ${response.code()}")))
                }
            } else {
                emit(Result.failure(Exception("No auth token available")))
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e // a collector that stops early (first()) must not be sent a failure
            emit(Result.failure(e))
        }
    }
}
