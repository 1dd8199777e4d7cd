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
    Object getProducts(RequestBody requestBody, Continuation<? super Flow<Resource<GraphQLResponseBody<ShopifyCollectionMain>>>> continuation);

    Object getSearchProducts(RequestBody requestBody, Continuation<? super Flow<Resource<GraphQLResponseBody<ShopifyCollection>>>> continuation);

    /**
     * Unlike the Flow variant below, this resolves to a single ApiResponse for callers that need
     * the whole reply at once.
     */
    Object getProductDetailsAsResponseBody(RequestBody requestBody, Continuation<? super Response<GraphQLResponseBody<ShopifyProductEdge>>> continuation);

    Object getProductDetailsAsFlow(RequestBody requestBody, Continuation<? super Flow<Resource<GraphQLResponseBody<ShopifyProductEdge>>>> continuation);

    Object createCartMutation(RequestBody requestBody, Continuation<? super Flow<Resource<GraphQLResponseBody<CreateCartData>>>> continuation);

    Object getUserDetails(RequestBody requestBody, Continuation<? super Flow<Resource<GraphQLResponseBody<LoginData>>>> continuation);

    Object doLogin(RequestBody requestBody, Continuation<? super Flow<Resource<GraphQLResponseBody<LoginData>>>> continuation);

    Object updateDefaultAddress(RequestBody requestBody, Continuation<? super Flow<Resource<GraphQLResponseBody<DefaultAddressData>>>> continuation);

    Object generateCheckout(RequestBody requestBody, Continuation<? super Flow<Resource<GraphQLResponseBody<CheckOutResponseData>>>> continuation);

    Object checkCheckoutComplete(RequestBody requestBody, Continuation<? super Flow<Resource<GraphQLResponseBody<CheckCheckoutData>>>> continuation);

    Object registerUser(RequestBody requestBody, Continuation<? super Flow<Resource<GraphQLResponseBody<LoginData>>>> continuation);

    Object getAddressList(RequestBody requestBody, Continuation<? super Flow<Resource<GraphQLResponseBody<AddressData>>>> continuation);

    Object createAddress(RequestBody requestBody, Continuation<? super Flow<Resource<GraphQLResponseBody<CreateAddressData>>>> continuation);

    Object getOrderList(RequestBody requestBody, Continuation<? super Flow<Resource<GraphQLResponseBody<OrdersData>>>> continuation);

    Object getOrderDetails(RequestBody requestBody, Continuation<? super Flow<Resource<GraphQLResponseBody<OrdersEdge>>>> continuation);

    Object forgotPassword(RequestBody requestBody, Continuation<? super Flow<Resource<GraphQLResponseBody<ForgotPasswordData>>>> continuation);

    Object updateAddress(RequestBody requestBody, Continuation<? super Flow<Resource<GraphQLResponseBody<UpdateAddressData>>>> continuation);

    Object deleteAddress(RequestBody requestBody, Continuation<? super Flow<Resource<GraphQLResponseBody<AddressData>>>> continuation);

    Object refreshCustomerAccessToken(RequestBody requestBody, Continuation<? super Flow<Resource<GraphQLResponseBody<CustomerAccessTokenData>>>> continuation);

    /**
     * Resolves straight to the page response model, with no Resource or ApiResponse wrapper around
     * it.
     */
    Object getPageDetails(RequestBody requestBody, Continuation<? super StorePageResponse> continuation);

    /**
     * Takes no request body and resolves to Unit, so any result must be kept by the implementation
     * rather than returned.
     */
    Object getPrimaryShopDomain(Continuation<? super Unit> continuation);

    Object getCollectionMetaField(RequestBody requestBody, Continuation<? super Response<GraphQLResponseBody<ShopifyCollectionMain>>> continuation);

    /**
     * Resolves to LoginData, the same model used by login and user details.
     */
    Object getCustomerMetaFields(RequestBody shopifyCustomerAccessTokenRequest, Continuation<? super Response<GraphQLResponseBody<LoginData>>> continuation);

    Object getBlogList(RequestBody requestBody, Continuation<? super Flow<Resource<GraphQLResponseBody<BlogListData>>>> continuation);

}
