/*
 * Reads an image from a content URI, re-encodes it as JPEG at quality 80 and uploads it as Base64
 * to the profile photo endpoint with a bearer token. The class has the shape of a flow builder
 * block, so every collection repeats the whole read and upload. Outcomes reach the collector as
 * Result values instead of exceptions, except cancellation.
 */
package com.renterex.booking.data.repository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import com.renterex.booking.data.api.PhotoUploadRequest
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.FlowCollector

/**
 * Upload Profile Photo Collector
 */
internal class ProfilePhotoUploadCollector(
    private val photoUri: String,
    private val context: Context,
    private val repository: UserRepository,
    private val token: String
) : suspend (FlowCollector<Result<String>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<String>>) {
        try {
            val uri = Uri.parse(photoUri)
            val inputStream = context.contentResolver.openInputStream(uri)
            // use closes the stream after decoding, even when decoding throws. A null bitmap means
            // the data could not be decoded.
            val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }

            if (bitmap == null) {
                collector.emit(Result.failure(Exception("Failed to decode image")))
                return
            }

            // Convert bitmap to Base64
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
            val byteArray = outputStream.toByteArray()
            // Base64.DEFAULT wraps the output with line breaks.
            val base64String = Base64.encodeToString(byteArray, Base64.DEFAULT)

            // Create request body for Base64 upload
            val requestBody = PhotoUploadRequest(
                base64String,
                "jpg"
            )

            // Upload via API
            val response = repository.userApiService.uploadProfilePhotoBase64(
                "Bearer $token",
                requestBody
            )

            // Success needs both an HTTP 2xx code and the body's success flag. A failed response
            // usually has no body, so the default message applies.
            if (response.isSuccessful && response.body()?.success == true) {
                val data = response.body()?.data
                // If photo_url is present but not a String, the cast throws, and the catch block
                // emits that as a failure.
                val photoUrl = data?.get("photo_url") as String?

                if (photoUrl != null) {
                    collector.emit(Result.success(photoUrl))
                } else {
                    collector.emit(Result.failure(Exception("Photo URL is null")))
                }
            } else {
                val errorMsg = response.body()?.message ?: "Failed to upload photo"
                collector.emit(Result.failure(Exception(errorMsg)))
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e // a collector that stops early (first()) must not be sent a failure
            collector.emit(Result.failure(e))
        }
    }
}
