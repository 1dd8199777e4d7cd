/*
 * Wraps two reorder service calls in cold flows. Each flow emits the single Resource that
 * safeApiCall returns and runs on Dispatchers.IO while collectors keep their own context. Both
 * calls pass AppFeatures.reorderKey as the first argument.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import com.bratelor.shopifymobileapp.repository.models.responseModel.ReorderDetailsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.ReorderMasterSettings
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ReorderRepository(
    private val rest: RestServiceProvider,
) : BaseApiResponse() {

    /**
     * Nothing is sent until the flow is collected, and each new collection repeats the request.
     */
    suspend fun getReorderDetails(orderId: String): Flow<Resource<ReorderDetailsResponse>> = flow {
        emit(safeApiCall { rest.reorderService.getReorderDetails(AppFeatures.reorderKey, orderId) })
    }.flowOn(Dispatchers.IO)

    /**
     * Only the key is sent; unlike getReorderDetails, this takes no order id.
     */
    suspend fun getReorderMasterSettings(): Flow<Resource<ReorderMasterSettings>> = flow {
        emit(safeApiCall { rest.reorderService.getReorderMasterSettings(AppFeatures.reorderKey) })
    }.flowOn(Dispatchers.IO)
}
