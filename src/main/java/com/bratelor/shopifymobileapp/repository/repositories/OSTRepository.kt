/*
 * Wraps calls to the order tracker REST service in flows. Each method returns a cold flow that
 * makes one service call through safeApiCall, inherited from BaseApiResponse, when it is
 * collected, and then emits the single Resource that call yields. Every call passes
 * AppFeatures.orderTrackerKey first, so that key must be set before any flow is collected.
 * flowOn(Dispatchers.IO) runs the call on the IO dispatcher, while the collector stays in its own
 * context. The flows keep no state, so collecting one again sends the request again.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.OrderDetailModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.OSTSettingsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderDetail
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderEmailSearchResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class OSTRepository(private val rest: RestServiceProvider) : BaseApiResponse() {


    /**
     * Returns one page of orders for an email, with the page number passed on as the string it is
     * given.
     */
    suspend fun getEmailOrders(
        email : String,
        page: String
    ): Flow<Resource<OrderEmailSearchResponse>> {
        return flow {
            // Building the flow only captures email and page; no request is sent until it is
            // collected.
            emit(safeApiCall {
                rest.ostService.getEmailOrders(
                    AppFeatures.orderTrackerKey,
                    email = email,
                    page = page)
            })
        }.flowOn(Dispatchers.IO)
    }

    suspend fun getOSTOrderDetails(
        orderId : String
    ): Flow<Resource<OrderDetailModel>> {
        return flow {
            emit(safeApiCall {
                rest.ostService.getOSTOrderDetails(
                    AppFeatures.orderTrackerKey,
                    orderId)
            })
        }.flowOn(Dispatchers.IO)
    }

    suspend fun getOSTSettings(): Flow<Resource<OSTSettingsResponse>> {
        return flow {
            emit(safeApiCall {
                rest.ostService.getOSTSettings(
                    AppFeatures.orderTrackerKey)
            })
        }.flowOn(Dispatchers.IO)
    }


    suspend fun getOrderByEmail(
        orderId : String,
        email : String
    ): Flow<Resource<OrderDetail>> {
        return flow {
            emit(safeApiCall {
                rest.ostService.getOrderByEmail(
                    AppFeatures.orderTrackerKey,
                    orderId = orderId,
                    email = email,
                    include = "lineitems,fulfillments"
                )
            })
        }.flowOn(Dispatchers.IO)
    }

    suspend fun getOrderDetails(
        orderId : String
    ): Flow<Resource<OrderDetail>> {
        return flow {
            emit(safeApiCall {
                // This call sends only the order id, with no email, but uses the same fixed
                // include value as getOrderByEmail.
                rest.ostService.getOrderDetails(
                    AppFeatures.orderTrackerKey,
                    orderId = orderId,
                    include = "lineitems,fulfillments"
                )
            })
        }.flowOn(Dispatchers.IO)
    }
}
