/*
 * Result states for observers: Success holds data, Error holds an ApiResponseErrorData, and
 * Loading holds only the loader flag, with the other fields left null or false.
 */
package com.bratelor.shopifymobileapp.repository.service

import com.bratelor.shopifymobileapp.data.models.ApiResponseErrorData

sealed class Action<out T>(
    val data: T? = null,
    val error: ApiResponseErrorData? = null,
    val showLoader: Boolean = false
) {


    class Success<T>(_data: T?) :
        Action<T>(data = _data)

    class Error<T>(_error: ApiResponseErrorData?) :
        Action<T>(error = _error)

    class Loading<T>(_showLoader: Boolean) : Action<T>(null, showLoader = _showLoader)


}
