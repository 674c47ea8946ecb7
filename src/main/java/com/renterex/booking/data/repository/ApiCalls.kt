package com.renterex.booking.data.repository

import com.google.gson.Gson
import com.renterex.booking.data.model.ApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response

// The server's own message for a refused call (success=false or a non-2xx answer), else the fallback
internal fun failureMessage(response: Response<out ApiResponse<*>>, fallback: String): String {
    val body = response.body()
        ?: runCatching { Gson().fromJson(response.errorBody()?.string(), ApiResponse::class.java) }.getOrNull()
    return body?.error ?: body?.message ?: fallback
}

// Runs one API call as a flow: its data on success, otherwise a failure carrying the server's message
internal fun <T> apiFlow(fallback: String, call: suspend () -> Response<ApiResponse<T>>): Flow<Result<T>> = flow {
    try {
        val response = call()
        val body = response.body()
        if (response.isSuccessful && body?.success == true && body.data != null) {
            emit(Result.success(body.data))
        } else {
            emit(Result.failure(Exception(failureMessage(response, fallback))))
        }
    } catch (e: Exception) {
        if (e is kotlinx.coroutines.CancellationException) throw e // a collector that stops early (first()) must not be sent a failure
        emit(Result.failure(e))
    }
}
