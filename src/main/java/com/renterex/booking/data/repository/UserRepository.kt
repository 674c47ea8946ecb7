/*
 * Wraps the user-related calls of UserApiService, turning each reply into a cold Flow that emits
 * one Result, and reads the stored auth token and user data through a lazily created
 * PreferencesManager. Most methods fetch the token, send it as a "Bearer" header, and map a
 * successful reply with a non-null data field to success, anything else to failure with the
 * server's message or a fixed text. Subscription status is checked by hasActiveSubscription, and
 * requireActiveSubscription runs that check before handing control to a wrapped flow. Nothing runs
 * until a flow is collected, and each collection repeats its network calls.
 */
package com.renterex.booking.data.repository

import android.content.Context
import com.renterex.booking.data.api.CreateOrderRequest
import com.renterex.booking.data.api.Order
import com.renterex.booking.data.api.PaymentDetails
import com.renterex.booking.data.api.SubscribeRequest
import com.renterex.booking.data.api.UpdateProfileRequest
import com.renterex.booking.data.api.UserApiService
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.data.model.CurrentSubscription
import com.renterex.booking.data.model.DashboardStats
import com.renterex.booking.data.model.ProfileStatsResponse
import com.renterex.booking.data.model.QuickStatsData
import com.renterex.booking.data.model.SubscriptionPlan
import com.renterex.booking.data.model.UserProfile
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * One shared instance per Hilt component, so the lazy PreferencesManager below is resolved once
 * and reused by every method.
 */
@Singleton
class UserRepository @Inject constructor(
    internal val userApiService: UserApiService,
    @ApplicationContext private val context: Context
) {
    /**
     * Resolved on first use rather than at construction, so creating the repository does not touch
     * preferences; it is built from the application context, not from any context passed into a
     * method.
     */
    private val preferencesManager by lazy { PreferencesManager.getInstance(context) }

    
    /**
     * A null result is treated by callers as "not logged in": most flows below emit a failure,
     * getCurrentSubscription emits success(null) and hasActiveSubscription returns false.
     */
    internal fun getAuthToken(): String? {
        return preferencesManager.getAuthToken()
    }
    
    /**
     * Helper function to convert DashboardStats to QuickStatsData
     */
    internal fun convertDashboardStatsToQuickStats(dashboardStats: DashboardStats): QuickStatsData {
        // Field-for-field renaming with no arithmetic; for example businessesCount 3,
        // monthInquiries 12, totalRevenue 450.0, totalInquiries 40 give businessCount 3,
        // monthlyBookings 12, monthlyRevenue 450.0, pendingInquiries 40.
        return QuickStatsData(
            businessCount = dashboardStats.businessesCount,
            monthlyBookings = dashboardStats.monthInquiries,
            monthlyRevenue = dashboardStats.totalRevenue,
            pendingInquiries = dashboardStats.totalInquiries
        )
    }
    
    /**
     * Check if user has an active subscription
     */
    suspend fun hasActiveSubscription(): Boolean {
        // Returns a plain Boolean instead of a Flow so it can be awaited inside other flows; an
        // exception from the call yields false, so callers cannot tell a failed check from a
        // missing plan.
        return try {
            val token = getAuthToken() ?: return false
            
            val subscriptionResponse = userApiService.getCurrentSubscription("Bearer $token")
            if (subscriptionResponse.isSuccessful && subscriptionResponse.body()?.success == true) {
                val subscription = subscriptionResponse.body()?.data
                // Case-sensitive exact match, so a status of "Active" or "trial" counts as not
                // active, as does a null data field.
                subscription?.status == "active"
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }
    
    /**
     * Helper function to check subscription before API calls
     */
    internal suspend fun <T> requireActiveSubscription(operation: suspend () -> Flow<Result<T>>): Flow<Result<T>> = flow {
        // Costs one extra network round trip before the real work; when the check fails, operation
        // is never invoked, so its flow is not even built.
        if (!hasActiveSubscription()) {
            emit(Result.failure(Exception("Active subscription required. Please purchase a plan to continue.")))
            return@flow
        }
        
        // If subscription is active, proceed with the operation
        operation().collect(ResultForwardingCollector(this))
    }
    
    /**
     * Get user profile from API
     */
    suspend fun getUserProfile(): Flow<Result<UserProfile>> = flow {
        // Emits exactly one value per collection: success with the profile, or failure for a
        // missing token, an empty data field, an unsuccessful reply or an exception.
        try {
            val token = getAuthToken()
            
            if (token == null) {
                emit(Result.failure(Exception("No auth token found. Please login again.")))
                return@flow
            }
            
            val response = userApiService.getUserProfile("Bearer $token")
            if (response.isSuccessful && response.body()?.success == true) {
                val profile = response.body()?.data
                if (profile != null) {
                    emit(Result.success(profile))
                } else {
                    emit(Result.failure(Exception("Profile data is null")))
                }
            } else {
                // When the reply has no body, the fixed text is used instead of a server message.
                emit(Result.failure(Exception(response.body()?.message ?: "Failed to get profile")))
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e // a collector that stops early (first()) must not be sent a failure
            emit(Result.failure(e))
        }
    }
    
    /**
     * Get user's current subscription
     */
    suspend fun getCurrentSubscription(): Flow<Result<CurrentSubscription?>> = flow {
        // Unlike the other getters this never emits a failure: a missing token, an unsuccessful
        // reply and a thrown exception all become success(null), so null here means "no
        // subscription known".
        try {
            val token = getAuthToken()
            
            if (token == null) {
                emit(Result.success(null)) // No token means no subscription
                return@flow
            }
            
            val response = userApiService.getCurrentSubscription("Bearer $token")
            if (response.isSuccessful && response.body()?.success == true) {
                emit(Result.success(response.body()?.data))
            } else {
                emit(Result.success(null)) // API returned error, treat as no subscription
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e // a collector that stops early (first()) must not be sent a failure
            emit(Result.success(null))
        }
    }
    
    /**
     * Get available subscription plans
     */
    suspend fun getSubscriptionPlans(): Flow<Result<List<SubscriptionPlan>>> = flow {
        // Sends no auth header, so the plans can be fetched before login.
        try {
            val response = userApiService.getSubscriptionPlans()
            if (response.isSuccessful && response.body()?.success == true) {
                val plans = response.body()?.data
                if (plans != null) {
                    emit(Result.success(plans))
                } else {
                    emit(Result.failure(Exception("Plans data is null")))
                }
            } else {
                emit(Result.failure(Exception(response.body()?.message ?: "Failed to get plans")))
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e // a collector that stops early (first()) must not be sent a failure
            emit(Result.failure(e))
        }
    }
    
    /**
     * Get quick stats for dashboard (with subscription check)
     */
    suspend fun getQuickStats(): Flow<Result<QuickStatsData>> = requireActiveSubscription {
        // The gate check runs first; only an active subscription leads to this flow, built from
        // QuickStatsCollector with the repository passed in.
        flow(QuickStatsCollector(this@UserRepository))
    }
    
    /**
     * Get profile with stats combined
     */
    suspend fun getProfileWithStats(): Flow<Result<ProfileStatsResponse>> = flow {
        // Makes up to three calls in sequence: the profile is required, while the subscription and
        // stats are optional and fall back to null and all-zero values.
        try {
            val token = getAuthToken()
            if (token == null) {
                emit(Result.failure(Exception("No auth token found. Please login again.")))
                return@flow
            }
            
            // Get profile first
            val profileResponse = userApiService.getUserProfile("Bearer $token")
            if (!profileResponse.isSuccessful || profileResponse.body()?.success != true) {
                emit(Result.failure(Exception("Failed to get profile")))
                return@flow
            }
            
            // Thrown rather than emitted so the outer catch turns it into a failure like any other
            // exception.
            val profile = profileResponse.body()?.data 
                ?: throw Exception("Profile data is null")
            
            // Get subscription
            var subscription: CurrentSubscription? = null
            try {
                val subscriptionResponse = userApiService.getCurrentSubscription("Bearer $token")
                if (subscriptionResponse.isSuccessful && subscriptionResponse.body()?.success == true) {
                    subscription = subscriptionResponse.body()?.data
                }
            } catch (e: Exception) {
                // Subscription might not exist, that's ok
            }
            
            // Get stats
            var stats = QuickStatsData(businessCount = 0, monthlyBookings = 0, monthlyRevenue = 0.0, pendingInquiries = 0)
            // Example: the profile loads, the subscription reply is unsuccessful and the stats
            // call throws; the result is still a success, with subscription null and stats 0, 0,
            // 0.0, 0.
            try {
                val statsResponse = userApiService.getQuickStats("Bearer $token")
                if (statsResponse.isSuccessful && statsResponse.body()?.success == true) {
                    val dashboardStats = statsResponse.body()?.data
                    if (dashboardStats != null) {
                        // Convert DashboardStats to QuickStatsData
                        stats = convertDashboardStatsToQuickStats(dashboardStats)
                    }
                }
            } catch (e: Exception) {
                // Stats might fail, that's ok - we still have profile
            }
            
            // Built only after all three calls have finished, so a collector sees a single
            // combined value, never partial results.
            val result = ProfileStatsResponse(
                profile = profile,
                subscription = subscription,
                stats = stats
            )
            
            emit(Result.success(result))
            
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e // a collector that stops early (first()) must not be sent a failure
            emit(Result.failure(e))
        }
    }
    
    /**
     * Subscribe to a plan
     */
    suspend fun subscribeToplan(planId: String): Flow<Result<CurrentSubscription>> = flow {
        // Same token-then-call pattern as getUserProfile; planId is sent as given, with no local
        // check.
        try {
            val token = getAuthToken()
            
            if (token == null) {
                emit(Result.failure(Exception("No auth token found. Please login again.")))
                return@flow
            }
            
            val request = SubscribeRequest(planId = planId)
            val response = userApiService.subscribeToplan("Bearer $token", request)
            
            if (response.isSuccessful && response.body()?.success == true) {
                val subscription = response.body()?.data
                if (subscription != null) {
                    emit(Result.success(subscription))
                } else {
                    emit(Result.failure(Exception("Subscription data is null")))
                }
            } else {
                emit(Result.failure(Exception(response.body()?.message ?: "Failed to subscribe")))
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e // a collector that stops early (first()) must not be sent a failure
            emit(Result.failure(e))
        }
    }
    
    // Payment methods
    suspend fun getPaymentDetails(): Flow<Result<PaymentDetails>> = flow {
        try {
            // Sends no auth header, unlike the profile and subscription calls.
            val response = userApiService.getPaymentDetails()
            if (response.isSuccessful && response.body()?.success == true) {
                val paymentDetails = response.body()?.data
                if (paymentDetails != null) {
                    emit(Result.success(paymentDetails))
                } else {
                    emit(Result.failure(Exception("Payment details data is null")))
                }
            } else {
                emit(Result.failure(Exception(response.body()?.message ?: "Failed to get payment details")))
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e // a collector that stops early (first()) must not be sent a failure
            emit(Result.failure(e))
        }
    }
    
    // Create order using the API
    suspend fun createSubscriptionOrder(plan: SubscriptionPlan, paymentMethod: String): Flow<Result<Order>> = flow {
        // User details come from the locally stored user data, not from a fresh profile call, so
        // they reflect whatever was last saved.
        try {
            val token = getAuthToken()
            val user = preferencesManager.getUserData()
            
            // Debug information
            println("Order Creation Debug - Token: ${token != null}")
            println("Order Creation Debug - Profile: $user")
            
            // Both values are needed; the message reports each one, e.g. a stored token but no
            // user gives "Token: true, Profile: false".
            if (token == null || user == null) {
                emit(Result.failure(Exception("Authentication required - Token: ${token != null}, Profile: ${user != null}")))
                return@flow
            }
            
            // The full name fills both business_name and full_name, and a null phone becomes an
            // empty string so the request always carries a value.
            val request = CreateOrderRequest(
                plan_id = plan.id,
                business_name = user.fullName,  // Use full name as business name
                email = user.email,
                phone = user.phone ?: "",
                full_name = user.fullName
            )
            
            // Sent without the auth token; the user is identified only by the fields in the
            // request.
            val response = userApiService.createOrder(request)
            if (response.isSuccessful && response.body()?.success == true) {
                val order = response.body()?.data
                if (order != null) {
                    emit(Result.success(order))
                } else {
                    emit(Result.failure(Exception("Order data is null")))
                }
            } else {
                emit(Result.failure(Exception(response.body()?.message ?: "Failed to create order")))
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e // a collector that stops early (first()) must not be sent a failure
            emit(Result.failure(e))
        }
    }
    
    // Update profile
    suspend fun updateUserProfile(token: String, updateRequest: UpdateProfileRequest): Flow<Result<UserProfile>> = flow {
        // Takes the token from the caller instead of from preferences, so a stale or empty token
        // is sent unchanged.
        try {
            val response = userApiService.updateUserProfile("Bearer $token", updateRequest)
            if (response.isSuccessful && response.body()?.success == true) {
                val profile = response.body()?.data
                if (profile != null) {
                    emit(Result.success(profile))
                } else {
                    emit(Result.failure(Exception("Profile data is null")))
                }
            } else {
                emit(Result.failure(Exception(response.body()?.message ?: "Failed to update profile")))
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e // a collector that stops early (first()) must not be sent a failure
            emit(Result.failure(e))
        }
    }
    
    // Upload profile photo (base64)
    suspend fun uploadProfilePhotoBase64(token: String, photoUri: String, context: Context): Flow<Result<String>> =
        flow(ProfilePhotoUploadCollector(photoUri, context, this, token))
}
