/*
 * Holds a call outcome as status, data and message, and adds Flow operators that run a callback
 * for one kind of Action. Each operator checks the item's subtype, awaits the callback, then emits
 * the same item unchanged, so they can be chained in any order.
 */
package com.bratelor.shopifymobileapp.repository.service

import com.bratelor.shopifymobileapp.data.models.ApiResponseErrorData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform
import retrofit2.Response

data class Resource<T>(
    val status: Status,
    val data: T?,
    val message: String?,
    val errorResponse: Response<T>? = null
) {
    companion object {
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.Success, data, null)
        }

        /**
         * Data stays null; the raw Response is kept for callers to inspect.
         */
        fun <T> error(msg: String, errorResponse: Response<T>?): Resource<T> {
            return Resource(Status.Error, null, msg, errorResponse)
        }

    }
}

fun <T> Flow<Action<T>>.onError(action: suspend (error: ApiResponseErrorData?) -> Unit): Flow<Action<T>> =
    transform {
        if (it is Action.Error) {
            action(it.error)
        }
        return@transform emit(it)
    }

fun <T> Flow<Action<T>>.onLoading(action: suspend (Boolean?) -> Unit): Flow<Action<T>> =
    transform {
        if (it is Action.Loading) {
            action(it.showLoader)
        }
        emit(it)
    }

fun <T> Flow<Action<T>>.onSuccess(action: suspend (T) -> Unit): Flow<Action<T>> =
    transform {
        if (it is Action.Success) {
            // A Success with null data skips the callback but is still emitted.
            it.data?.let { data -> action(data) }
        }
        return@transform emit(it)
    }
