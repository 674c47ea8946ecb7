/*
 * Declares the HTTP contract that Retrofit turns into a client at runtime: each suspend function
 * maps to one server script, with the verb taken from its annotation. A caller's arguments become
 * an Authorization header, URL query parameters, or a body serialized by the configured converter.
 * Every call returns retrofit2.Response, so a non-2xx status comes back as a value to inspect
 * rather than an exception, while transport failures still throw. Nearly every payload is wrapped
 * in ApiResponse<T>; the dashboard stats call instead decodes straight into
 * DashboardStatsResponse. Related calls often share one script and are told apart only by HTTP
 * verb and by which query keys are present.
 */
package com.renterex.booking.data.api

import com.renterex.booking.data.model.ApiResponse
import com.renterex.booking.data.model.CreateStaffRequest
import com.renterex.booking.data.model.DashboardStatsResponse
import com.renterex.booking.data.model.Staff
import com.renterex.booking.data.model.SubscriptionPlan
import com.renterex.booking.data.model.UpdateStaffRequest
import com.renterex.booking.data.model.UserProfile

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Retrofit's proxy implementation keeps no state between calls. Relative paths here have no
 * leading slash, so they resolve against the directory of the Retrofit base URL.
 */
interface ApiService {
    
    // Authentication
    @POST("auth.php?action=login")
    suspend fun login(@Body request: LoginRequest): Response<ApiResponse<LoginResponse>>
    
    /**
     * Registration decodes the same LoginResponse payload as login, so a successful sign-up yields
     * the same result type as a sign-in.
     */
    @POST("auth.php?action=register")
    suspend fun register(@Body request: RegisterRequest): Response<ApiResponse<LoginResponse>>
    
    /**
     * Sends no Authorization header, unlike the profile calls below; the RefreshTokenRequest body
     * is the only input.
     */
    @POST("auth.php?action=refresh")
    suspend fun refreshToken(@Body request: RefreshTokenRequest): Response<ApiResponse<LoginResponse>>
    
    /**
     * The token string goes into the Authorization header exactly as given, so the caller must
     * supply any scheme prefix the server expects; nothing here adds one.
     */
    @GET("auth.php?action=profile")
    suspend fun getUserProfile(@Header("Authorization") token: String): Response<ApiResponse<UserProfile>>
    
    @PUT("auth.php?action=update-profile")
    suspend fun updateUserProfile(@Header("Authorization") token: String, @Body request: UpdateProfileRequest): Response<ApiResponse<UserProfile>>
    
    // Dashboard
    @GET("dashboard_stats.php")
    suspend fun getDashboardStats(@Header("Authorization") token: String): Response<DashboardStatsResponse>
    
    // Test
    @GET("test.php")
    suspend fun testConnection(): Response<ApiResponse<TestResponse>>
    
    /**
     * Uses the same script as testConnection; POST with a body exercises request serialization,
     * where testConnection sends none.
     */
    @POST("test.php")
    suspend fun testPost(@Body request: TestRequest): Response<ApiResponse<TestResponse>>
    
    // Bookings
    @GET("bookings_simple.php")
    suspend fun getBookingsSimple(
        @Query("user_id") userId: String? = null
    ): Response<ApiResponse<List<Booking>>>
    
    /**
     * Shares bookings_simple.php and GET with getBookingsSimple, so only the extra id query
     * separates a single-booking fetch from the list. Because bookingId follows a defaulted
     * parameter, Kotlin callers either name it, as in getBookingDetails(token, bookingId = "42"),
     * or pass userId positionally first.
     */
    @GET("bookings_simple.php")
    suspend fun getBookingDetails(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String? = null,
        @Query("id") bookingId: String
    ): Response<ApiResponse<Booking>>
    
    @GET("bookings.php")
    suspend fun getBookings(
        @Header("Authorization") token: String,
        @Query("business_id") businessId: String? = null,
        @Query("from_date") fromDate: String? = null,
        @Query("to_date") toDate: String? = null
    ): Response<ApiResponse<List<Booking>>>
    
    /**
     * POST to the same bookings.php as getBookings; only the verb separates creating from listing.
     */
    @POST("bookings.php")
    suspend fun createBooking(
        @Header("Authorization") token: String,
        @Body request: CreateBookingRequest
    ): Response<ApiResponse<Booking>>

    /**
     * The simple variant names the user by a user_id query instead of a header; with userId null,
     * the request carries neither and only the body is sent.
     */
    @POST("bookings_simple.php")
    suspend fun createBookingSimple(
        @Query("user_id") userId: String? = null,
        @Body request: CreateBookingRequest
    ): Response<ApiResponse<Booking>>
    
    /**
     * Returns BookingWithPackages rather than Booking, so results from this script are a different
     * type from those of bookings.php.
     */
    @POST("bookings_with_packages.php")
    suspend fun createBookingWithPackages(
        @Header("Authorization") token: String,
        @Body request: CreateBookingWithPackagesRequest
    ): Response<ApiResponse<BookingWithPackages>>
    
    @GET("bookings_with_packages.php")
    suspend fun getBookingWithPackages(
        @Header("Authorization") token: String,
        @Query("id") bookingId: String
    ): Response<ApiResponse<BookingWithPackages>>
    
    /**
     * The booking to change is named by the id query, not by the body, so one UpdateBookingRequest
     * can be sent for any booking id.
     */
    @PUT("bookings.php")
    suspend fun updateBooking(
        @Header("Authorization") token: String,
        @Query("id") bookingId: String,
        @Body request: UpdateBookingRequest
    ): Response<ApiResponse<Booking>>

    @PUT("bookings_simple.php")
    suspend fun updateBookingSimple(
        @Query("user_id") userId: String? = null,
        @Query("id") bookingId: String,
        @Body request: UpdateBookingRequest
    ): Response<ApiResponse<Booking>>

    /**
     * ApiResponse<Unit> means no entity is decoded; only the envelope and the HTTP status carry
     * the outcome.
     */
    @DELETE("bookings.php")
    suspend fun deleteBooking(
        @Header("Authorization") token: String,
        @Query("id") bookingId: String
    ): Response<ApiResponse<Unit>>

    /**
     * Header-free delete keyed by the id query; userId is optional and vanishes from the URL when
     * null.
     */
    @DELETE("bookings_simple.php")
    suspend fun deleteBookingSimple(
        @Query("user_id") userId: String? = null,
        @Query("id") bookingId: String
    ): Response<ApiResponse<Unit>>
    
    /**
     * Status changes go by POST to their own script rather than by PUT on bookings.php, and no id
     * query is sent, unlike updateBooking.
     */
    @POST("update_booking_status.php")
    suspend fun updateBookingStatus(
        @Header("Authorization") token: String,
        @Body request: UpdateStatusRequest
    ): Response<ApiResponse<StatusUpdateResponse>>
    
    // Custom Service Requests
    @GET("custom_services.php")
    suspend fun getCustomServiceRequests(
        @Header("Authorization") token: String,
        @Query("booking_id") bookingId: String? = null,
        @Query("status") status: String? = null
    ): Response<ApiResponse<List<CustomServiceRequest>>>
    
    @POST("custom_services.php")
    suspend fun createCustomServiceRequest(
        @Header("Authorization") token: String,
        @Body request: CreateCustomServiceRequest
    ): Response<ApiResponse<CustomServiceRequest>>
    
    /**
     * The id query picks the request to change; Retrofit URL-encodes its value before appending
     * it.
     */
    @PUT("custom_services.php")
    suspend fun updateCustomServiceRequest(
        @Header("Authorization") token: String,
        @Query("id") requestId: String,
        @Body request: UpdateCustomServiceRequest
    ): Response<ApiResponse<CustomServiceRequest>>
    
    // Inquiries
    @GET("inquiries_working.php")
    suspend fun getInquiries(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String? = null,
        @Query("business_id") businessId: String? = null,
        @Query("status") status: String? = null
    ): Response<ApiResponse<List<Inquiry>>>
    
    /**
     * Sends both the Authorization header and an optional user_id query, so a call can name the
     * user both ways at once.
     */
    @POST("inquiries_working.php")
    suspend fun createInquiry(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String? = null,
        @Body request: CreateInquiryRequest
    ): Response<ApiResponse<Inquiry>>
    
    // Test inquiries endpoints without authentication
    @GET("inquiries_working.php")
    suspend fun getInquiriesNoAuth(
        @Query("business_id") businessId: String? = null,
        @Query("status") status: String? = null
    ): Response<ApiResponse<List<Inquiry>>>
    
    /**
     * Same path and body as createInquiry, but with neither header nor user_id, so the request
     * names no user.
     */
    @POST("inquiries_working.php")
    suspend fun createInquiryNoAuth(
        @Body request: CreateInquiryRequest
    ): Response<ApiResponse<Inquiry>>
    
    /**
     * Keyed only by the id query; compare updateInquiry, which also sends the token and an
     * optional user_id.
     */
    @PUT("inquiries_working.php")
    suspend fun updateInquiryNoAuth(
        @Query("id") inquiryId: String,
        @Body request: UpdateInquiryRequest
    ): Response<ApiResponse<Inquiry>>

    @GET("inquiries_test.php")
    suspend fun getInquiriesTest(): Response<ApiResponse<List<Inquiry>>>

    /**
     * The body is a raw Map rather than a request class, so the converter serializes whatever keys
     * the caller supplies; for example mapOf("k" to "v") becomes a single-field object. Keys are
     * not checked at compile time.
     */
    @PUT("inquiries_status_update.php")
    suspend fun updateInquiryStatusSimple(
        @Query("id") inquiryId: String,
        @Body statusRequest: Map<String, String>
    ): Response<ApiResponse<Inquiry>>
    
    /**
     * userId has a default but inquiryId and request do not, so callers that skip userId must name
     * the arguments after it.
     */
    @PUT("inquiries_working.php")
    suspend fun updateInquiry(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String? = null,
        @Query("id") inquiryId: String,
        @Body request: UpdateInquiryRequest
    ): Response<ApiResponse<Inquiry>>
    
    /**
     * Targets inquiries.php with the key inquiry_id, not the inquiries_working.php script and id
     * key that the other inquiry calls use. With userId set, Retrofit builds
     * inquiries.php?action=delete&user_id=U&inquiry_id=I.
     */
    @DELETE("inquiries.php?action=delete")
    suspend fun deleteInquiry(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String? = null,
        @Query("inquiry_id") inquiryId: String
    ): Response<ApiResponse<Unit>>
    
    // Businesses
    @GET("businesses_clean.php")
    suspend fun getBusinesses(@Header("Authorization") token: String): Response<ApiResponse<List<Business>>>
    
    @POST("businesses_clean.php")
    suspend fun createBusiness(
        @Header("Authorization") token: String,
        @Body request: CreateBusinessRequest
    ): Response<ApiResponse<Business>>
    
    /**
     * The id query picks which business the create-shaped body is applied to.
     */
    @PUT("businesses_clean.php")
    suspend fun updateBusiness(
        @Header("Authorization") token: String,
        @Query("id") businessId: String,
        @Body request: CreateBusinessRequest // Reusing for update
    ): Response<ApiResponse<Business>>
    
    /**
     * Decodes the payload as Any, so whatever data arrives stays as untyped converter output and
     * must be cast before use.
     */
    @DELETE("businesses_clean.php")
    suspend fun deleteBusiness(
        @Header("Authorization") token: String,
        @Query("id") businessId: String
    ): Response<ApiResponse<Any>>
    
    // Expenses
    @GET("expenses_working.php")
    suspend fun getExpenses(
        @Header("Authorization") token: String,
        @Query("business_id") businessId: String? = null,
        @Query("from_date") fromDate: String? = null,
        @Query("to_date") toDate: String? = null
    ): Response<ApiResponse<List<Expense>>>
    
    @POST("expenses_working.php")
    suspend fun createExpense(
        @Header("Authorization") token: String,
        @Body request: CreateExpenseRequest
    ): Response<ApiResponse<Expense>>
    
    /**
     * Goes to expenses.php with an action query rather than expenses_working.php, and sends no id
     * query, unlike deleteExpense, which names its target with expense_id.
     */
    @PUT("expenses.php?action=update")
    suspend fun updateExpense(
        @Header("Authorization") token: String,
        @Body request: UpdateExpenseRequest
    ): Response<ApiResponse<Expense>>
    
    /**
     * The target is keyed by expense_id, while most other deletes here use id.
     */
    @DELETE("expenses_working.php")
    suspend fun deleteExpense(
        @Header("Authorization") token: String,
        @Query("expense_id") expenseId: String
    ): Response<ApiResponse<Unit>>
    
    // Payments
    @GET("payments.php")
    suspend fun getPaymentHistory(
        @Header("Authorization") token: String,
        @Query("booking_id") bookingId: String
    ): Response<ApiResponse<List<Payment>>>
    
    /**
     * Payment history is read from payments.php but payments are added through a different script,
     * and the reply decodes as PaymentResponse, not Payment.
     */
    @POST("ultra_simple_payments.php")
    suspend fun addPayment(
        @Header("Authorization") token: String,
        @Body request: AddPaymentRequest
    ): Response<ApiResponse<PaymentResponse>>
    
    @POST("resend_invoice.php")
    suspend fun resendInvoice(
        @Header("Authorization") token: String,
        @Body request: ResendInvoiceRequest
    ): Response<ApiResponse<ResendInvoiceResponse>>
    
    // Reports
    @GET("revenue.php?action=calculate")
    suspend fun calculateRevenue(
        @Header("Authorization") token: String,
        @Query("from_date") fromDate: String,
        @Query("to_date") toDate: String,
        @Query("business_id") businessId: String? = null
    ): Response<ApiResponse<RevenueReport>>
    
    // Staff
    @GET("staff.php")
    suspend fun getStaff(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String? = null
    ): Response<ApiResponse<List<Staff>>>
    
    @POST("staff.php")
    suspend fun createStaff(
        @Header("Authorization") token: String,
        @Body request: CreateStaffRequest
    ): Response<ApiResponse<Staff>>
    
    /**
     * No id query is sent, unlike deleteStaff, so the URL does not name the staff member being
     * updated.
     */
    @PUT("staff.php")
    suspend fun updateStaff(
        @Header("Authorization") token: String,
        @Body request: UpdateStaffRequest
    ): Response<ApiResponse<Staff>>
    
    /**
     * Staff ids are Int here, unlike the String ids elsewhere; Retrofit renders them in decimal,
     * so staffId 7 gives staff.php?id=7. The reply's data decodes as a String.
     */
    @DELETE("staff.php")
    suspend fun deleteStaff(
        @Header("Authorization") token: String,
        @Query("id") staffId: Int
    ): Response<ApiResponse<String>>
    
    /**
     * The same delete on its own script with no header; the id query is the only input.
     */
    @DELETE("staff_simple_delete.php")
    suspend fun deleteStaffSimple(
        @Query("id") staffId: Int
    ): Response<ApiResponse<String>>
    
    // Materials
    @GET("materials.php")
    suspend fun getMaterials(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String? = null,
        @Query("business_id") businessId: String? = null
    ): Response<ApiResponse<List<MaterialItem>>>
    
    /**
     * Materials, addons, packages and muhurats share one pattern: a header plus an optional
     * user_id on every call, and a required id query for update and delete.
     */
    @POST("materials.php")
    suspend fun createMaterial(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String? = null,
        @Body request: CreateMaterialRequest
    ): Response<ApiResponse<MaterialItem>>
    
    /**
     * id is required but follows the optional userId, so Kotlin calls either name it or pass
     * userId positionally first.
     */
    @PUT("materials.php")
    suspend fun updateMaterial(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String? = null,
        @Query("id") materialId: String,
        @Body request: UpdateMaterialRequest
    ): Response<ApiResponse<MaterialItem>>
    
    @DELETE("materials.php")
    suspend fun deleteMaterial(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String? = null,
        @Query("id") materialId: String
    ): Response<ApiResponse<Unit>>
    
    // Addon Services
    @GET("addons.php")
    suspend fun getAddonServices(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String? = null,
        @Query("business_id") businessId: String? = null,
        @Query("category") category: String? = null
    ): Response<ApiResponse<List<AddonService>>>
    
    /**
     * Only the addon list call takes a category filter; creation sends just the optional user_id
     * and the body.
     */
    @POST("addons.php")
    suspend fun createAddonService(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String? = null,
        @Body request: CreateAddonRequest
    ): Response<ApiResponse<AddonService>>
    
    @PUT("addons.php")
    suspend fun updateAddonService(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String? = null,
        @Query("id") addonId: String,
        @Body request: UpdateAddonRequest
    ): Response<ApiResponse<AddonService>>
    
    @DELETE("addons.php")
    suspend fun deleteAddonService(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String? = null,
        @Query("id") addonId: String
    ): Response<ApiResponse<Unit>>
    
    // Service Packages
    @GET("packages.php")
    suspend fun getServicePackages(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String? = null,
        @Query("business_id") businessId: String? = null
    ): Response<ApiResponse<List<ServicePackage>>>
    
    @POST("packages.php")
    suspend fun createServicePackage(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String? = null,
        @Body request: CreatePackageRequest
    ): Response<ApiResponse<ServicePackage>>
    
    @PUT("packages.php")
    suspend fun updateServicePackage(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String? = null,
        @Query("id") packageId: String,
        @Body request: UpdatePackageRequest
    ): Response<ApiResponse<ServicePackage>>
    
    @DELETE("packages.php")
    suspend fun deleteServicePackage(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String? = null,
        @Query("id") packageId: String
    ): Response<ApiResponse<Unit>>
    
    // Muhurat
    @GET("muhurat_simple.php")
    suspend fun getMuhurats(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String? = null,
        @Query("from_date") fromDate: String? = null,
        @Query("to_date") toDate: String? = null
    ): Response<ApiResponse<List<Muhurat>>>
    
    @POST("muhurat_simple.php")
    suspend fun createMuhurat(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String? = null,
        @Body request: CreateMuhuratRequest
    ): Response<ApiResponse<Muhurat>>
    
    @PUT("muhurat_simple.php")
    suspend fun updateMuhurat(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String? = null,
        @Query("id") muhuratId: String,
        @Body request: UpdateMuhuratRequest
    ): Response<ApiResponse<Muhurat>>
    
    @DELETE("muhurat_simple.php")
    suspend fun deleteMuhurat(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String? = null,
        @Query("id") muhuratId: String
    ): Response<ApiResponse<Unit>>
    
    // Settings
    @POST("settings.php?action=update")
    suspend fun updateSettings(
        @Header("Authorization") token: String,
        @Body request: UpdateSettingsRequest
    ): Response<ApiResponse<Unit>>
    
    // Orders
    @GET("orders.php?action=list")
    suspend fun getOrders(
        @Header("Authorization") token: String
    ): Response<ApiResponse<List<Order>>>
    
    /**
     * Creating an order sends no Authorization header, while listing orders and updating their
     * status both send the token.
     */
    @POST("orders.php?action=create")
    suspend fun createOrder(@Body request: CreateOrderRequest): Response<ApiResponse<Order>>
    
    /**
     * The action query selects the status route on orders.php; the URL does not name the order.
     */
    @POST("orders.php?action=update-status")
    suspend fun updateOrderStatus(
        @Header("Authorization") token: String,
        @Body request: UpdateOrderStatusRequest
    ): Response<ApiResponse<Unit>>
    
    // Payment Details
    @GET("settings.php?action=payment-details")
    suspend fun getPaymentDetails(): Response<ApiResponse<PaymentDetails>>
    
    // Subscriptions
    @GET("subscriptions.php?action=plans")
    suspend fun getSubscriptionPlans(): Response<ApiResponse<List<SubscriptionPlan>>>
    
    /**
     * Unlike getSubscriptionPlans, which takes no arguments, the current subscription is requested
     * with the Authorization header.
     */
    @GET("subscriptions.php?action=current")
    suspend fun getCurrentSubscription(
        @Header("Authorization") token: String
    ): Response<ApiResponse<UserSubscription>>
}
