/*
 * Fetches service packages, addon services and material items one after another into Compose
 * state. Each section raises its own loading flag, reads the auth token and user ID from
 * preferences and calls the API. It stores the data only when both the HTTP status and the body's
 * success flag allow it. A failure in one section is logged and the next section still runs, while
 * cancellation ends the whole sequence. A list that fails to load keeps whatever value it held
 * before.
 */
package com.renterex.booking.ui.screens.main.tabs

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import com.renterex.booking.data.api.AddonService
import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.api.MaterialItem
import com.renterex.booking.data.api.ServicePackage
import com.renterex.booking.data.local.PreferencesManager
import kotlinx.coroutines.CoroutineScope

internal class AddBookingCatalogLoader(
    private val context: Context,
    private val packagesLoading: MutableState<Boolean>,
    private val packages: MutableState<List<ServicePackage>>,
    private val addonsLoading: MutableState<Boolean>,
    private val addons: MutableState<List<AddonService>>,
    private val materialsLoading: MutableState<Boolean>,
    private val materials: MutableState<List<MaterialItem>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Load packages
        packagesLoading.value = true
        try {
            // With no stored token, no request is made and the list stays unchanged, while finally
            // still clears the flag.
            val token = PreferencesManager.getInstance(context).getAuthToken()
            if (token != null) {
                val userId = PreferencesManager.getInstance(context).getUserId()
                val response = ApiClient.apiService.getServicePackages("Bearer $token", userId)
                if (response.isSuccessful) {
                    val apiRes = response.body()
                    // A 2xx status alone is not enough, because the body's own success flag must
                    // also be true.
                    if (apiRes != null && apiRes.success) {
                        // If data is null the list becomes empty, replacing any earlier contents
                        // rather than keeping them.
                        packages.value = response.body()?.data ?: emptyList()
                    }
                }
            }
        } catch (e: Exception) {
            // Rethrowing stops the later sections from starting, and finally still clears this
            // flag first.
            if (e is kotlinx.coroutines.CancellationException) throw e // the screen was left
            Log.e("AddBooking", "Failed to load packages: ${e.message}")
        } finally {
            // Runs on every exit path, so this flag is cleared after success, failure or
            // cancellation alike.
            packagesLoading.value = false
        }

        // Load addons
        addonsLoading.value = true
        try {
            val token = PreferencesManager.getInstance(context).getAuthToken()
            if (token != null) {
                val userId = PreferencesManager.getInstance(context).getUserId()
                // Starts only after the packages request has finished, whatever its outcome.
                val response = ApiClient.apiService.getAddonServices("Bearer $token", userId)
                if (response.isSuccessful) {
                    val apiRes = response.body()
                    if (apiRes != null && apiRes.success) {
                        addons.value = response.body()?.data ?: emptyList()
                    }
                }
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e // the screen was left
            Log.e("AddBooking", "Failed to load addons: ${e.message}")
        } finally {
            addonsLoading.value = false
        }

        // Load materials
        materialsLoading.value = true
        try {
            val token = PreferencesManager.getInstance(context).getAuthToken()
            if (token != null) {
                val userId = PreferencesManager.getInstance(context).getUserId()
                // Uses the same token and success checks as the sections above, against the
                // materials endpoint.
                val response = ApiClient.apiService.getMaterials("Bearer $token", userId)
                if (response.isSuccessful) {
                    val apiRes = response.body()
                    if (apiRes != null && apiRes.success) {
                        materials.value = response.body()?.data ?: emptyList()
                    }
                }
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e // the screen was left
            Log.e("AddBooking", "Failed to load materials: ${e.message}")
        } finally {
            materialsLoading.value = false
        }
    }
}
