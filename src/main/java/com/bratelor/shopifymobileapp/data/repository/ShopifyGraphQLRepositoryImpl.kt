/*
 * Implements ShopifyGraphQLRepository by passing each caller-built GraphQL RequestBody to the
 * matching ShopifyGraphQLRestInterface call. Most methods run the call inside safeApiCall from
 * BaseApiResponse and emit its single result from a cold flow. That flow is shifted to
 * Dispatchers.IO, so the request is sent only when the flow is collected, and again on every
 * collection. A few methods return the raw Retrofit Response or just its data, so thrown
 * exceptions reach the caller. getPrimaryShopDomain builds its own query and stores the result in
 * BaseApplication rather than returning it.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.commons.extensions.toGraphQLBody
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.AddressData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.BlogListData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CheckCheckoutData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CheckOutResponseData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CreateAddressData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CreateCartData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.DefaultAddressData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.LoginData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.OrdersData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.OrdersEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyCollectionMain
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.StorePageResponse
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.UpdateAddressData
import com.bratelor.shopifymobileapp.data.remote.ShopifyGraphQLRestInterface
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.Resource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import okhttp3.RequestBody

import retrofit2.Response

/**
 * apiService is the only state the class holds, and it is internal, so other code in the same
 * module can call the Retrofit interface directly and bypass safeApiCall.
 */
class ShopifyGraphQLRepositoryImpl(internal val apiService: ShopifyGraphQLRestInterface) :
    BaseApiResponse(), ShopifyGraphQLRepository {

    /**
     * Retrofit's body() is null for a non-2xx response, so an HTTP error yields null here, while a
     * network exception is not caught and propagates to the caller.
     */
    override suspend fun getPageDetails(body: RequestBody): StorePageResponse? {
        return apiService.getPageDetails(body = body).body()?.data
    }

    override suspend fun getPrimaryShopDomain() {
        // This method is the only one that builds its own request body; every other method sends
        // exactly the body it receives.
        val body = GraphQLQuery.shopPrimaryDomain().toString().toGraphQLBody()
        // Failures are ignored; the domain is stored only when the response carries one.
        runCatching {
            apiService.getPrimaryShopDomain(body = body)
        }.onSuccess {
            // runCatching only traps thrown exceptions, so an HTTP error status still reaches
            // onSuccess and has to be filtered here before the body is read.
            if (it.isSuccessful()) {
                it.body()?.data?.shop?.primaryDomain?.url?.let { url ->
                    BaseApplication.setStorePrimaryDomain(url)
                }
            }
        }
    }

    /**
     * Being a cold flow, nothing is sent when doLogin returns; the request runs when a collector
     * starts, and flowOn moves only this upstream block to IO, not the collector.
     */
    override suspend fun doLogin(body: RequestBody) = flow {
        val response = safeApiCall { apiService.userCall(body = body) }
        emit(response)
    }.flowOn(Dispatchers.IO)

    override suspend fun refreshCustomerAccessToken(body: RequestBody) = flow {
        val response = safeApiCall {
            apiService.refreshCustomerAccessToken(
                body = body
            )
        }
        emit(response)
    }.flowOn(Dispatchers.IO)

    /**
     * This uses the same userCall endpoint as doLogin and getUserDetails, so the GraphQL document
     * inside body alone decides whether the server registers, logs in or returns details.
     */
    override suspend fun registerUser(body: RequestBody) = flow {
        val response = safeApiCall {
            apiService.userCall(
                body = body
            )
        }
        emit(response)
    }.flowOn(Dispatchers.IO)



    override suspend fun forgotPassword(body: RequestBody) = flow {
        val response = safeApiCall {
            apiService.forgotPassword(body = body)
        }
        emit(response)
    }.flowOn(Dispatchers.IO)

    /**
     * This method is not wrapped in safeApiCall, so HTTP errors come back inside the Response and
     * network exceptions are thrown to the caller; the response is typed as LoginData because it
     * shares the userCall endpoint.
     */
    override suspend fun getCustomerMetaFields(body: RequestBody): Response<GraphQLResponseBody<LoginData>> {
        return apiService.userCall(body = body)
    }

    /**
     * This reuses the getProducts endpoint typed as ShopifyCollectionMain and returns the raw
     * Response, so the caller must check isSuccessful and catch exceptions itself.
     */
    override suspend fun getCollectionMetaField(body: RequestBody): Response<GraphQLResponseBody<ShopifyCollectionMain>> {
        return apiService.getProducts(body = body)
    }

    override suspend fun getUserDetails(body: RequestBody) = flow {
        val response =
            safeApiCall { apiService.userCall(body = body) }
        emit(response)
    }.flowOn(Dispatchers.IO)

    override suspend fun getSearchProducts(body: RequestBody) = flow {
        val response =
            safeApiCall { apiService.getSearchProducts(body = body) }
        emit(response)
    }.flowOn(Dispatchers.IO)



    /**
     * This is the same endpoint that getCollectionMetaField calls directly, but here the result is
     * wrapped by safeApiCall and emitted once.
     */
    override suspend fun getProducts(body: RequestBody) = flow {
        val response = safeApiCall {
            apiService.getProducts(
                body = body
            )
        }
        emit(response)
    }.flowOn(Dispatchers.IO)

    override suspend fun getAddressList(body: RequestBody): Flow<Resource<GraphQLResponseBody<AddressData>>> =
        flow {
            val response =
                safeApiCall { apiService.getAddressList(body = body) }
            emit(response)
        }.flowOn(Dispatchers.IO)

    /**
     * The body has to carry the checkout-status query, because the result is parsed as
     * CheckCheckoutData.
     */
    override suspend fun checkCheckoutComplete(body: RequestBody): Flow<Resource<GraphQLResponseBody<CheckCheckoutData>>> =
        flow {
            val response = safeApiCall {
                apiService.checkCheckoutComplete(
                    body = body
                )
            }
            emit(response)
        }.flowOn(Dispatchers.IO)

    /**
     * The deletion result is parsed with the same AddressData type as getAddressList, so the
     * mutation's selection set has to fit that shape.
     */
    override suspend fun deleteAddress(body: RequestBody): Flow<Resource<GraphQLResponseBody<AddressData>>> =
        flow {
            val response = safeApiCall {
                apiService.deleteAddress(
                    body = body
                )
            }
            emit(response)
        }.flowOn(Dispatchers.IO)

    override suspend fun updateAddress(body: RequestBody): Flow<Resource<GraphQLResponseBody<UpdateAddressData>>> =
        flow {
            val response = safeApiCall {
                apiService.updateAddress(
                    body = body
                )
            }
            emit(response)
        }.flowOn(Dispatchers.IO)

    override suspend fun createAddress(body: RequestBody): Flow<Resource<GraphQLResponseBody<CreateAddressData>>> =
        flow {
            val response = safeApiCall {
                apiService.createAddress(
                    body = body
                )
            }
            emit(response)
        }.flowOn(Dispatchers.IO)

    /**
     * The default-address mutation has its own endpoint and DefaultAddressData result, separate
     * from updateAddress.
     */
    override suspend fun updateDefaultAddress(body: RequestBody): Flow<Resource<GraphQLResponseBody<DefaultAddressData>>> =
        flow {
            val response = safeApiCall {
                apiService.updateDefaultAddress(
                    body = body
                )
            }
            emit(response)
        }.flowOn(Dispatchers.IO)

    override suspend fun getOrderList(body: RequestBody): Flow<Resource<GraphQLResponseBody<OrdersData>>> =
        flow {
            val response =
                safeApiCall { apiService.getOrders(body = body) }
            emit(response)
        }.flowOn(Dispatchers.IO)

    override suspend fun getOrderDetails(body: RequestBody): Flow<Resource<GraphQLResponseBody<OrdersEdge>>> =
        flow {
            val response =
                safeApiCall { apiService.getOrderDetails(body = body) }
            emit(response)
        }.flowOn(Dispatchers.IO)

    override suspend fun getBlogList(body: RequestBody): Flow<Resource<GraphQLResponseBody<BlogListData>>> =
        flow {
            val response =
                safeApiCall { apiService.getBlogList(body = body) }
            emit(response)
        }.flowOn(Dispatchers.IO)

    /**
     * This raw variant shares the getProductDetails endpoint with getProductDetailsAsFlow below;
     * it returns whatever the interface returns, with no safeApiCall handling and no IO dispatcher
     * switch.
     */
    override suspend fun getProductDetailsAsResponseBody(body: RequestBody) =
        apiService.getProductDetails(body = body)

    override suspend fun getProductDetailsAsFlow(body: RequestBody): Flow<Resource<GraphQLResponseBody<ShopifyProductEdge>>> =
        flow {
            val response =
                safeApiCall { apiService.getProductDetails(body = body) }
            emit(response)
        }.flowOn(Dispatchers.IO)



    /**
     * The cart mutation result comes back as CreateCartData inside a Resource, and the caller
     * reads it from that single emission.
     */
    override suspend fun createCartMutation(body: RequestBody): Flow<Resource<GraphQLResponseBody<CreateCartData>>> =
        flow {
            val response = safeApiCall {
                apiService.createCartMutation(body = body)
            }
            emit(response)
        }.flowOn(Dispatchers.IO)

    /**
     * The method name differs from the interface call it wraps: generateCheckout sends the request
     * through createCheckout.
     */
    override suspend fun generateCheckout(body: RequestBody): Flow<Resource<GraphQLResponseBody<CheckOutResponseData>>> =
        flow {
            val response = safeApiCall {
                apiService.createCheckout(body = body)
            }
            emit(response)
        }.flowOn(Dispatchers.IO)
}
