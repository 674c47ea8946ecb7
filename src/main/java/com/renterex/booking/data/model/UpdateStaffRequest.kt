/*
 * Body for editing a staff member by numeric id; email, address and salary default to null, and
 * status defaults to active, when the caller leaves them out.
 */
package com.renterex.booking.data.model

import com.google.gson.annotations.SerializedName

data class UpdateStaffRequest(
    val id: Int,
    @SerializedName("staff_name") val staffName: String,
    @SerializedName("staff_role") val staffRole: String,
    @SerializedName("phone_number") val phoneNumber: String,
    val email: String? = null,
    val address: String? = null,
    val salary: Double? = null,
    val status: String = "active"
)
