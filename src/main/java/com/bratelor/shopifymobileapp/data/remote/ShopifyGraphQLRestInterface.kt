/*
 * Declares the Retrofit contract the app uses to reach a Shopify Storefront GraphQL endpoint.
 * Every method sends an HTTP POST to the same relative path, so the operation performed is chosen
 * entirely by the GraphQL text in the body the caller builds. The method picked only decides which
 * type Retrofit deserializes the reply into. Headers and the API version path segment have
 * defaults, so callers normally pass just the body, and each suspend call returns a Response
 * wrapper the caller must inspect.
 */
package com.bratelor.shopifymobileapp.data.remote

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.AddressData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.BlogListData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CheckCheckoutData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CheckOutResponseData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CreateAddressData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CreateCartData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CustomerAccessTokenData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.DefaultAddressData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ForgotPasswordData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.LoginData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.OrdersData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.OrdersEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyCollection
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyCollectionMain
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.StorePageResponse
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.UpdateAddressData
import com.bratelor.shopifymobileapp.repository.service.AppFeatures

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Retrofit builds the implementation at runtime, and the relative paths resolve against the base
 * URL given to the Retrofit builder. Methods differ only in name and return type, so adding an
 * operation means adding a method with the same parameters and a new response model, then sending
 * a query whose selected fields match that model.
 */
interface ShopifyGraphQLRestInterface {
    /**
     * Default argument expressions are evaluated on each call, so
     * AppFeatures.storefrontAccessToken is read fresh every time, and a token changed at runtime
     * applies to the next request. Content-Type application/graphql means the body is the raw
     * query document, not a JSON object holding query and variables, so any values must be written
     * into the query text itself.
     */
    @POST("api/{api_version}/graphql.json")
    suspend fun userCall(
        @Header("Content-Type") contentType: String = "application/graphql",
        @Header("X-Shopify-Storefront-Access-Token") storefrontAccessToken: String = AppFeatures.storefrontAccessToken,
        @Path("api_version") apiVersion: String = "2023-01",
        @Body body: RequestBody
    ) : Response<GraphQLResponseBody<LoginData>>

    /**
     * The return type is Response rather than the bare model, so a non-2xx status does not throw;
     * the caller checks isSuccessful and reads errorBody. Connection failures still throw out of
     * the suspend call.
     */
    @POST("api/{api_version}/graphql.json")
    suspend fun forgotPassword(
        @Header("Content-Type") contentType: String = "application/graphql",
        @Header("X-Shopify-Storefront-Access-Token") storefrontAccessToken: String = AppFeatures.storefrontAccessToken,
        @Path("api_version") apiVersion: String = "2023-01",
        @Body body: RequestBody
    ) : Response<GraphQLResponseBody<ForgotPasswordData>>

    /**
     * The apiVersion value is substituted into the path and URL-encoded by Retrofit, so it must be
     * a bare segment with no slashes. The reply is parsed as CustomerAccessTokenData.
     */
    @POST("api/{api_version}/graphql.json")
    suspend fun refreshCustomerAccessToken(
        @Header("Content-Type") contentType: String = "application/graphql",
        @Header("X-Shopify-Storefront-Access-Token") storefrontAccessToken: String = AppFeatures.storefrontAccessToken,
        @Path("api_version") apiVersion: String = "2023-01",
        @Body body: RequestBody
    ) : Response<GraphQLResponseBody<CustomerAccessTokenData>>

    /**
     * This shares its response type with refreshCustomerAccessToken, so the query sent here must
     * select fields in the shape CustomerAccessTokenData models.
     */
    @POST("api/{api_version}/graphql.json")
    suspend fun getPrimaryShopDomain(
        @Header("Content-Type") contentType: String = "application/graphql",
        @Header("X-Shopify-Storefront-Access-Token") storefrontAccessToken: String = AppFeatures.storefrontAccessToken,
        @Path("api_version") apiVersion: String = "2023-01",
        @Body body: RequestBody
    ) : Response<GraphQLResponseBody<CustomerAccessTokenData>>

    /**
     * The reply is parsed as BlogListData; the body must hold a query whose result matches that
     * model.
     */
    @POST("api/{api_version}/graphql.json")
    suspend fun getBlogList(
        @Header("Content-Type") contentType: String = "application/graphql",
        @Header("X-Shopify-Storefront-Access-Token") storefrontAccessToken: String = AppFeatures.storefrontAccessToken,
        @Path("api_version") apiVersion: String = "2023-01",
        @Body body: RequestBody
    ) : Response<GraphQLResponseBody<BlogListData>>

    /**
     * The reply is parsed into ShopifyCollectionMain, which differs from the ShopifyCollection
     * type used by getSearchProducts. The two queries must therefore return different root shapes.
     */
    @POST("api/{api_version}/graphql.json")
    suspend fun getProducts(
        @Header("Content-Type") contentType: String = "application/graphql",
        @Header("X-Shopify-Storefront-Access-Token") storefrontAccessToken: String = AppFeatures.storefrontAccessToken,
        @Path("api_version") apiVersion: String = "2023-01",
        @Body body: RequestBody
    ) : Response<GraphQLResponseBody<ShopifyCollectionMain>>

    /**
     * The reply is parsed as a single ShopifyProductEdge, so the query should select one product
     * in that edge shape.
     */
    @POST("api/{api_version}/graphql.json")
    suspend fun getProductDetails(
        @Header("Content-Type") contentType: String = "application/graphql",
        @Header("X-Shopify-Storefront-Access-Token") storefrontAccessToken: String = AppFeatures.storefrontAccessToken,
        @Path("api_version") apiVersion: String = "2023-01",
        @Body body: RequestBody
    ) : Response<GraphQLResponseBody<ShopifyProductEdge>>

    /**
     * Unlike every other method here, this one yields the raw ResponseBody with no model
     * conversion, so the caller parses the JSON itself. That body can be read only once and must
     * be closed, for example by reading it with string(), to release the connection.
     */
    @POST("api/{api_version}/graphql.json")
    suspend fun getMetaFields(
        @Header("Content-Type") contentType: String = "application/graphql",
        @Header("X-Shopify-Storefront-Access-Token") storefrontAccessToken: String = AppFeatures.storefrontAccessToken,
        @Path("api_version") apiVersion: String = "2023-01",
        @Body body: RequestBody
    ) : Response<ResponseBody>

    /**
     * A 2xx status does not by itself mean the GraphQL mutation worked, because GraphQL servers
     * report query and user errors inside the response body. The caller should look at the parsed
     * CheckOutResponseData as well as the HTTP status.
     */
    @POST("api/{api_version}/graphql.json")
    suspend fun createCheckout(
        @Header("Content-Type") contentType: String = "application/graphql",
        @Header("X-Shopify-Storefront-Access-Token") storefrontAccessToken: String = AppFeatures.storefrontAccessToken,
        @Path("api_version") apiVersion: String = "2023-01",
        @Body body: RequestBody
    ) : Response<GraphQLResponseBody<CheckOutResponseData>>

    /**
     * Search results are parsed as ShopifyCollection, so the search query must return that shape
     * rather than the one getProducts expects.
     */
    @POST("api/{api_version}/graphql.json")
    suspend fun getSearchProducts(
        @Header("Content-Type") contentType: String = "application/graphql",
        @Header("X-Shopify-Storefront-Access-Token") storefrontAccessToken: String = AppFeatures.storefrontAccessToken,
        @Path("api_version") apiVersion: String = "2023-01",
        @Body body: RequestBody
    ) : Response<GraphQLResponseBody<ShopifyCollection>>

    /**
     * The reply is parsed as StorePageResponse.
     */
    @POST("api/{api_version}/graphql.json")
    suspend fun getPageDetails(
        @Header("Content-Type") contentType: String = "application/graphql",
        @Header("X-Shopify-Storefront-Access-Token") storefrontAccessToken: String = AppFeatures.storefrontAccessToken,
        @Path("api_version") apiVersion: String = "2023-01",
        @Body body: RequestBody
    ) : Response<GraphQLResponseBody<StorePageResponse>>

    /**
     * The reply is parsed as CheckCheckoutData; repeated calls with the same body send identical
     * requests.
     */
    @POST("api/{api_version}/graphql.json")
    suspend fun checkCheckoutComplete(
        @Header("Content-Type") contentType: String = "application/graphql",
        @Header("X-Shopify-Storefront-Access-Token") storefrontAccessToken: String = AppFeatures.storefrontAccessToken,
        @Path("api_version") apiVersion: String = "2023-01",
        @Body body: RequestBody
    ) : Response<GraphQLResponseBody<CheckCheckoutData>>

    /**
     * The reply is parsed as OrdersData, while getOrderDetails below uses OrdersEdge for a single
     * order.
     */
    @POST("api/{api_version}/graphql.json")
    suspend fun getOrders(
        @Header("Content-Type") contentType: String = "application/graphql",
        @Header("X-Shopify-Storefront-Access-Token") storefrontAccessToken: String = AppFeatures.storefrontAccessToken,
        @Path("api_version") apiVersion: String = "2023-01",
        @Body body: RequestBody
    ) : Response<GraphQLResponseBody<OrdersData>>

    /**
     * The reply is parsed as one OrdersEdge rather than the OrdersData list type.
     */
    @POST("api/{api_version}/graphql.json")
    suspend fun getOrderDetails(
        @Header("Content-Type") contentType: String = "application/graphql",
        @Header("X-Shopify-Storefront-Access-Token") storefrontAccessToken: String = AppFeatures.storefrontAccessToken,
        @Path("api_version") apiVersion: String = "2023-01",
        @Body body: RequestBody
    ) : Response<GraphQLResponseBody<OrdersEdge>>

    /**
     * This and deleteAddress both parse into AddressData, so a delete mutation's selection must
     * fit the same model as the list query.
     */
    @POST("api/{api_version}/graphql.json")
    suspend fun getAddressList(
        @Header("Content-Type") contentType: String = "application/graphql",
        @Header("X-Shopify-Storefront-Access-Token") storefrontAccessToken: String = AppFeatures.storefrontAccessToken,
        @Path("api_version") apiVersion: String = "2023-01",
        @Body body: RequestBody
    ) : Response<GraphQLResponseBody<AddressData>>

    /**
     * This uses the same AddressData response type as getAddressList above.
     */
    @POST("api/{api_version}/graphql.json")
    suspend fun deleteAddress(
        @Header("Content-Type") contentType: String = "application/graphql",
        @Header("X-Shopify-Storefront-Access-Token") storefrontAccessToken: String = AppFeatures.storefrontAccessToken,
        @Path("api_version") apiVersion: String = "2023-01",
        @Body body: RequestBody
    ) : Response<GraphQLResponseBody<AddressData>>

    /**
     * The reply is parsed as CreateAddressData; field values for the new address go inline in the
     * mutation text because the body carries no separate variables.
     */
    @POST("api/{api_version}/graphql.json")
    suspend fun createAddress(
        @Header("Content-Type") contentType: String = "application/graphql",
        @Header("X-Shopify-Storefront-Access-Token") storefrontAccessToken: String = AppFeatures.storefrontAccessToken,
        @Path("api_version") apiVersion: String = "2023-01",
        @Body body: RequestBody
    ) : Response<GraphQLResponseBody<CreateAddressData>>

    /**
     * The reply is parsed as UpdateAddressData. As with createAddress, the address id and new
     * values must be embedded in the mutation text.
     */
    @POST("api/{api_version}/graphql.json")
    suspend fun updateAddress(
        @Header("Content-Type") contentType: String = "application/graphql",
        @Header("X-Shopify-Storefront-Access-Token") storefrontAccessToken: String = AppFeatures.storefrontAccessToken,
        @Path("api_version") apiVersion: String = "2023-01",
        @Body body: RequestBody
    ) : Response<GraphQLResponseBody<UpdateAddressData>>

    /**
     * The reply is parsed as DefaultAddressData.
     */
    @POST("api/{api_version}/graphql.json")
    suspend fun updateDefaultAddress(
        @Header("Content-Type") contentType: String = "application/graphql",
        @Header("X-Shopify-Storefront-Access-Token") storefrontAccessToken: String = AppFeatures.storefrontAccessToken,
        @Path("api_version") apiVersion: String = "2023-01",
        @Body body: RequestBody
    ) : Response<GraphQLResponseBody<DefaultAddressData>>

    /**
     * The reply is parsed as CreateCartData, using the same headers, path and version defaults as
     * every other method here.
     */
    @POST("api/{api_version}/graphql.json")
    suspend fun createCartMutation(
        @Header("Content-Type") contentType: String = "application/graphql",
        @Header("X-Shopify-Storefront-Access-Token") storefrontAccessToken: String = AppFeatures.storefrontAccessToken,
        @Path("api_version") apiVersion: String = "2023-01",
        @Body body: RequestBody
    ) : Response<GraphQLResponseBody<CreateCartData>>
}
