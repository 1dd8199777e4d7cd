/*
 * Exposes three remote calls as flows. Each returns a cold flow that, once collected, runs one
 * request through the inherited safeApiCall on Dispatchers.IO and emits that single Resource. The
 * draft-order and cart calls use the RestInterface the caller passes in, while the volume-discount
 * call goes through the constructor's provider.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.DraftOrderRequestBody
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.DraftOrderResponse
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartDetailsRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.GetCartDetailsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.VolumeDiscountInfo
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.repository.service.RestServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.HashMap

/**
 * Only getVolumeDiscountOfferTable reads the provider.
 */
class POVDRepository(val rest: RestServiceProvider) : BaseApiResponse() {

    suspend fun createADraftOrder(
        service: RestInterface,
        body: DraftOrderRequestBody
    ): Flow<Resource<DraftOrderResponse>> = flow {
        // Nothing is sent until a collector subscribes, and each new collection repeats the
        // request.
        emit(safeApiCall { service.createADraftOrder(body) })

    }.flowOn(Dispatchers.IO)
    suspend fun getCartDetails(
        service: RestInterface,
        body: CartDetailsRequestBody
    ): Flow<Resource<GetCartDetailsResponse>> = flow {
        emit(safeApiCall { service.getCartDetails(body) })

    }.flowOn(Dispatchers.IO)

    /**
     * The map is read only when the flow is collected, so changes made to it before collection are
     * what gets sent.
     */
    suspend fun getVolumeDiscountOfferTable(queryMap: HashMap<String, Any>)
            : Flow<Resource<VolumeDiscountInfo>> = flow {
        emit(safeApiCall {
            rest.volumeDiscountService.getVolumeDiscountOfferTable(queryMap)
        })
    }.flowOn(Dispatchers.IO)
}
