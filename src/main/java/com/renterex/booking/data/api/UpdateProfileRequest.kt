package com.renterex.booking.data.api

import com.google.gson.annotations.SerializedName

/**
 * Profile Update request
 */
data class UpdateProfileRequest(
    @SerializedName("full_name")
    val full_name: String,
    
    @SerializedName("phone")
    val phone: String,
    
    @SerializedName("email")
    val email: String
)
