/*
 * Wraps both restock service calls in cold flows. Each flow waits until it is collected, then runs
 * the request through the inherited safeApiCall on the IO dispatcher and emits one Resource. Both
 * calls send AppFeatures.restockMasterKey, so that key must be set before either flow is
 * collected.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMe
import com.bratelor.shopifymobileapp.repository.models.responseModel.RestockMasterAppSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.RestockNotifyMeResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RestockRepository(private val rest: RestServiceProvider) : BaseApiResponse() {

    /**
     * Flows built with flow are cold, so collecting the returned flow twice sends the request
     * twice.
     */
    suspend fun getRestockMasterAppSettings() : Flow<Resource<RestockMasterAppSettings>> =
        flow { emit(safeApiCall { rest.restockService.getRestockMasterAppSettings(AppFeatures.restockMasterKey) }) }
            .flowOn(Dispatchers.IO)

    suspend fun callRestockNotifyMe(body: NotifyMe) : Flow<Resource<RestockNotifyMeResponse>> =
        flow { emit(safeApiCall { rest.restockService.callRestockNotify(AppFeatures.restockMasterKey, body) }) }
            .flowOn(Dispatchers.IO)
}
