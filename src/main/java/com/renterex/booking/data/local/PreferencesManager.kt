/*
 * Stores the session token, user id, email, name and the whole user profile in one private
 * SharedPreferences file, reached through a single shared instance. The profile is saved as Gson
 * JSON text and parsed back into UserProfile on read, so a missing key yields null. clearAuthData
 * wipes all of these at once.
 */
package com.renterex.booking.data.local

import android.content.Context
import com.google.gson.Gson
import com.renterex.booking.data.model.UserProfile

class PreferencesManager private constructor(context: Context) {

    private val prefs = context.getSharedPreferences("renterex_prefs", Context.MODE_PRIVATE)

    /**
     * apply updates the in-memory copy at once and writes to disk in the background, so an
     * immediate read already sees the new token.
     */
    fun saveAuthToken(token: String) = prefs.edit().putString(KEY_AUTH_TOKEN, token).apply()

    fun getAuthToken(): String? = prefs.getString(KEY_AUTH_TOKEN, null)

    fun saveUserId(userId: String) = prefs.edit().putString(KEY_USER_ID, userId).apply()

    fun getUserId(): String? = prefs.getString(KEY_USER_ID, null)

    fun saveUserEmail(email: String) = prefs.edit().putString(KEY_USER_EMAIL, email).apply()

    val userEmail: String? get() = prefs.getString(KEY_USER_EMAIL, null)

    fun saveUserName(name: String) = prefs.edit().putString(KEY_USER_NAME, name).apply()

    val userName: String? get() = prefs.getString(KEY_USER_NAME, null)

    fun saveUserData(profile: UserProfile) = prefs.edit().putString(KEY_USER_DATA, Gson().toJson(profile)).apply()

    fun getUserData(): UserProfile? =
        prefs.getString(KEY_USER_DATA, null)?.let { Gson().fromJson(it, UserProfile::class.java) }

    /**
     * Clears the whole file, not only the token, so the id, email, name and saved profile are
     * removed as well.
     */
    fun clearAuthData() = prefs.edit().clear().apply()

    companion object {
        private const val KEY_AUTH_TOKEN = "auth_token"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_USER_EMAIL = "user_email"
        private const val KEY_USER_NAME = "user_name"
        private const val KEY_USER_DATA = "user_data"

        @Volatile
        private var instance: PreferencesManager? = null

        // Double-checked locking: the volatile read skips the lock once an instance exists, and
        // applicationContext keeps the singleton from holding on to an Activity.
        fun getInstance(context: Context): PreferencesManager =
            instance ?: synchronized(this) {
                instance ?: PreferencesManager(context.applicationContext).also { instance = it }
            }
    }
}
