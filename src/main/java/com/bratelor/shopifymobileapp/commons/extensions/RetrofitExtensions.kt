/*
 * Turns Retrofit responses into their bodies or into errors, and turns network exceptions into
 * messages for display.
 */
package com.bratelor.shopifymobileapp.commons.extensions

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.ApiResponseErrorData

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.Response

/**
 * On failure, throws a NullPointerException carrying the server's errorMessage parsed from the
 * error body. If reading or parsing that body fails, the message falls back to the raw response's
 * status code, error body and status message.
 */
fun <T> Response<T>.getResponse() =
    if (isSuccessful && body() != null)
        body()!!
    else
        throw NullPointerException(
            runCatching {
                BaseApplication.gson
                    .toAnyObject<ApiResponseErrorData>(
                            errorBody()?.string() ?: ""
                        ).errorMessage
            }.getOrElse {
                with(raw()) { "${code} ${errorBody()} ${message}" }
            }
        )

/**
 * Parse failures become a Throwable holding the status code and message. The error body can be
 * read only once, so use either this or getResponse on a given response.
 */
fun <T> Response<T>.getApiError(): ApiResponseErrorData{
    return try {
        val gson: Gson = BaseApplication.gson
        val type = object: TypeToken<ApiResponseErrorData>(){}.type
        gson.fromJson(errorBody()?.string(), type)
    }catch (e:Exception){
        throw Throwable(
            with(raw()) { "${code} ${message}" }
        )
    }
}

fun Throwable?.toAction(): String? =  when (this) {
        is UnknownHostException -> "No internet connection"
        is ConnectException -> "Connection timed out"
        is SocketTimeoutException -> "Read timeout"
        else -> this?.message
    }
