/*
 * Declares the storefront GraphQL calls: product lists, search and details, cart and checkout,
 * login, registration and tokens, customer details, addresses, orders, pages, blogs and
 * metafields. Every call but one takes an already built OkHttp RequestBody, so the caller prepares
 * the query text and variables. Most replies are parsed into a GraphQLResponseBody around a model,
 * where data holds the result and errors holds any query failures. Most methods suspend and then
 * hand back a Flow; a few return a Retrofit Response or a bare model for callers that want one
 * reply.
 */
package com.bratelor.shopifymobileapp.data.repository;

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.AddressData;
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.BlogListData;
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CheckCheckoutData;
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CheckOutResponseData;
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CreateAddressData;
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CreateCartData;
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CustomerAccessTokenData;
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.DefaultAddressData;
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ForgotPasswordData;
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody;
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.LoginData;
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.OrdersData;
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.OrdersEdge;
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyCollection;
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyCollectionMain;
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge;
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.StorePageResponse;
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.UpdateAddressData;
import com.bratelor.shopifymobileapp.repository.service.Resource;

import kotlinx.coroutines.flow.Flow;

import okhttp3.RequestBody;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

/**
 * Suspending repository for store GraphQL calls, seen from Java: each method takes the encoded
 * request body plus a continuation and returns Object, which is either the result or the coroutine
 * suspended marker.
 */
public interface ShopifyGraphQLRepository {
    /**
     * Most calls resolve to a Flow of Resource, so the caller collects loading, success and error
     * states instead of receiving one reply.
     */
    suspend fun getProducts(requestBody: RequestBody): Flow<Resource<GraphQLResponseBody<ShopifyCollectionMain>>>

    /**
     * Search yields ShopifyCollection directly, while getProducts wraps it in
     * ShopifyCollectionMain under collection.
     */
    suspend fun getSearchProducts(requestBody: RequestBody): Flow<Resource<GraphQLResponseBody<ShopifyCollection>>>

    /**
     * Unlike the Flow variant below, this resolves to a single ApiResponse for callers that need
     * the whole reply at once.
     */
    suspend fun getProductDetailsAsResponseBody(requestBody: RequestBody): Response<GraphQLResponseBody<ShopifyProductEdge>>

    /**
     * Uses the same request and model as the Response variant; use this one to collect the results
     * as a Flow.
     */
    suspend fun getProductDetailsAsFlow(requestBody: RequestBody): Flow<Resource<GraphQLResponseBody<ShopifyProductEdge>>>

    suspend fun createCartMutation(requestBody: RequestBody): Flow<Resource<GraphQLResponseBody<CreateCartData>>>

    /**
     * getUserDetails, doLogin and registerUser all resolve to LoginData, and each reply fills a
     * different member of it.
     */
    suspend fun getUserDetails(requestBody: RequestBody): Flow<Resource<GraphQLResponseBody<LoginData>>>

    suspend fun doLogin(requestBody: RequestBody): Flow<Resource<GraphQLResponseBody<LoginData>>>

    /**
     * The reply model holds only customerUserErrors, which are read as userErrors.
     */
    suspend fun updateDefaultAddress(requestBody: RequestBody): Flow<Resource<GraphQLResponseBody<DefaultAddressData>>>

    suspend fun generateCheckout(requestBody: RequestBody): Flow<Resource<GraphQLResponseBody<CheckOutResponseData>>>

    /**
     * Uses its own model, CheckCheckoutData, separate from the CheckOutResponseData of
     * generateCheckout.
     */
    suspend fun checkCheckoutComplete(requestBody: RequestBody): Flow<Resource<GraphQLResponseBody<CheckCheckoutData>>>

    suspend fun registerUser(requestBody: RequestBody): Flow<Resource<GraphQLResponseBody<LoginData>>>

    suspend fun getAddressList(requestBody: RequestBody): Flow<Resource<GraphQLResponseBody<AddressData>>>

    suspend fun createAddress(requestBody: RequestBody): Flow<Resource<GraphQLResponseBody<CreateAddressData>>>

    suspend fun getOrderList(requestBody: RequestBody): Flow<Resource<GraphQLResponseBody<OrdersData>>>

    /**
     * Order details resolve to OrdersEdge with the order as its node, the same type the order list
     * holds.
     */
    suspend fun getOrderDetails(requestBody: RequestBody): Flow<Resource<GraphQLResponseBody<OrdersEdge>>>

    /**
     * ForgotPasswordData holds only the user errors of customerRecover.
     */
    suspend fun forgotPassword(requestBody: RequestBody): Flow<Resource<GraphQLResponseBody<ForgotPasswordData>>>

    /**
     * Resolves to the updated address and any user errors.
     */
    suspend fun updateAddress(requestBody: RequestBody): Flow<Resource<GraphQLResponseBody<UpdateAddressData>>>

    /**
     * Delete resolves to AddressData, the same model that getAddressList uses.
     */
    suspend fun deleteAddress(requestBody: RequestBody): Flow<Resource<GraphQLResponseBody<AddressData>>>

    /**
     * Token refresh has its own model, CustomerAccessTokenData, apart from the LoginData used by
     * login.
     */
    suspend fun refreshCustomerAccessToken(requestBody: RequestBody): Flow<Resource<GraphQLResponseBody<CustomerAccessTokenData>>>

    /**
     * Resolves straight to the page response model, with no Resource or ApiResponse wrapper around
     * it.
     */
    suspend fun getPageDetails(requestBody: RequestBody): StorePageResponse?

    /**
     * Takes no request body and resolves to Unit, so any result must be kept by the implementation
     * rather than returned.
     */
    suspend fun getPrimaryShopDomain(): Unit

    /**
     * Returns the Retrofit Response itself, so the caller checks the HTTP status and body; it
     * reuses ShopifyCollectionMain with its metafield.
     */
    suspend fun getCollectionMetaField(requestBody: RequestBody): Response<GraphQLResponseBody<ShopifyCollectionMain>>

    /**
     * Resolves to LoginData, the same model used by login and user details.
     */
    suspend fun getCustomerMetaFields(shopifyCustomerAccessTokenRequest: RequestBody): Response<GraphQLResponseBody<LoginData>>

    /**
     * The blog list follows the same Flow of Resource pattern as the other queries.
     */
    suspend fun getBlogList(requestBody: RequestBody): Flow<Resource<GraphQLResponseBody<BlogListData>>>

}
