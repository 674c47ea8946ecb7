/*
 * Describes one staff member tied to a user through userId, and SerializedName maps the snake_case
 * JSON keys onto these properties. Email, address and salary may be null, status defaults to
 * active, and dates stay unparsed strings.
 */
package com.renterex.booking.data.model

import com.google.gson.annotations.SerializedName

data class Staff(
    val id: Int,
    @SerializedName("user_id") val userId: Int,
    @SerializedName("staff_name") val staffName: String,
    @SerializedName("staff_role") val staffRole: String,
    @SerializedName("phone_number") val phoneNumber: String,
    val email: String? = null,
    val address: String? = null,
    val salary: Double? = null,
    @SerializedName("hire_date") val hireDate: String,
    val status: String = "active",
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String
)
