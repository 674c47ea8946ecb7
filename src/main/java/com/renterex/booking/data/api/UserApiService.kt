/*
 * Retrofit description of the profile, dashboard, subscription, payment-detail and order
 * endpoints, with the server action chosen by the query string in each relative path. Retrofit
 * turns each suspend method into one HTTP call against its base URL. Every method returns
 * Response, so a non-2xx answer comes back as a value that the caller must check with isSuccessful
 * instead of as an exception; failures at the network level still throw.
 */
package com.renterex.booking.data.api

import com.renterex.booking.data.model.ApiResponse
import com.renterex.booking.data.model.CurrentSubscription
import com.renterex.booking.data.model.DashboardStatsResponse
import com.renterex.booking.data.model.SubscriptionPlan
import com.renterex.booking.data.model.UserProfile
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT

interface UserApiService {

    /**
     * The token parameter is the whole Authorization header value, so callers include the scheme
     * prefix, such as Bearer followed by the token.
     */
    @GET("auth.php?action=profile")
    suspend fun getUserProfile(@Header("Authorization") token: String): Response<ApiResponse<UserProfile>>

    @PUT("auth.php?action=update-profile")
    suspend fun updateUserProfile(@Header("Authorization") token: String, @Body request: UpdateProfileRequest): Response<ApiResponse<UserProfile>>

    @POST("auth.php?action=upload-photo")
    suspend fun uploadProfilePhotoBase64(@Header("Authorization") token: String, @Body request: PhotoUploadRequest): Response<ApiResponse<Map<String, Any>>>

    /**
     * This is the only answer here that is not wrapped in ApiResponse, so its success and data are
     * read from DashboardStatsResponse itself.
     */
    @GET("dashboard_stats.php")
    suspend fun getQuickStats(@Header("Authorization") token: String): Response<DashboardStatsResponse>

    /**
     * Plans, payment details and order creation send no Authorization header, so they work without
     * a stored token.
     */
    @GET("subscriptions.php?action=plans")
    suspend fun getSubscriptionPlans(): Response<ApiResponse<List<SubscriptionPlan>>>

    @GET("subscriptions.php?action=current")
    suspend fun getCurrentSubscription(@Header("Authorization") token: String): Response<ApiResponse<CurrentSubscription>>

    @POST("subscriptions.php?action=subscribe")
    suspend fun subscribeToplan(@Header("Authorization") token: String, @Body request: SubscribeRequest): Response<ApiResponse<CurrentSubscription>>

    @GET("settings.php?action=payment-details")
    suspend fun getPaymentDetails(): Response<ApiResponse<PaymentDetails>>

    @POST("orders.php?action=create")
    suspend fun createOrder(@Body request: CreateOrderRequest): Response<ApiResponse<Order>>
}
