/*
 * Carries photo data as a string with its file extension for Gson.
 */
package com.renterex.booking.data.api

import com.google.gson.annotations.SerializedName

data class PhotoUploadRequest(
    @SerializedName("photo_data")
    val photo_data: String,
    @SerializedName("file_extension")
    val file_extension: String
)
