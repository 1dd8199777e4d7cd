/*
 * Declares the suspend Retrofit endpoints the app uses to read and change store content, orders,
 * themes and inventory through the Shopify Admin REST API, plus one collection filter request
 * outside the admin path. Admin calls default their access-token header and API version path
 * segment, so callers normally pass only ids or a body. Retrofit generates the implementation, and
 * every relative path here resolves against the base URL that Retrofit instance was built with.
 */
package com.bratelor.shopifymobileapp.data.remote

import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.ArticleModel
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.AssetUploadRequestBody
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.AssetUploadResponse
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.CancelOrderResponse
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.DraftOrderStatusResponse
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.FilteredProducts
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.MetaFieldsResponse
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.OrderDetailModel
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.PageModel
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.StoreThemeResponse
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.VariantInventoryResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap
import java.util.HashMap

/**
 * Kotlin default arguments are filled in at the call site, so AppFeatures.getShopifyToken() runs
 * again on every call and picks up the token current at that moment.
 */
interface ShopifyAdminRestInterface {

    /**
     * Returns Response rather than the bare model, so a non-2xx status does not throw and callers
     * must check isSuccessful before reading the body.
     */
    @GET("admin/api/{api_version}/pages/{page_id}.json")
    suspend fun getPagesResponse(
        @Header("X-Shopify-Access-Token") accessToken: String = AppFeatures.getShopifyToken(),
        @Path("api_version") apiVersion: String = BaseApplication.API_VERSION,
        @Path("page_id") id: String
    ): Response<PageModel>

    /**
     * The article id alone is not enough here, because the path nests the article under its blog
     * and needs both ids.
     */
    @GET("admin/api/{api_version}/blogs/{blog_id}/articles/{article_id}.json")
    suspend fun getArticleResponse(
        @Header("X-Shopify-Access-Token") accessToken: String = AppFeatures.getShopifyToken(),
        @Path("api_version") apiVersion: String = BaseApplication.API_VERSION,
        @Path("blog_id") blogId: String,
        @Path("article_id") articleId: String,
    ): Response<ArticleModel>

    /**
     * The only POST here; it sends no body, so the order id in the path selects the order to
     * cancel.
     */
    @POST("admin/api/{api_version}/orders/{order_id}/cancel.json")
    suspend fun cancelAnOrder(
        @Header("X-Shopify-Access-Token") accessToken: String = AppFeatures.getShopifyToken(),
        @Path("api_version") apiVersion: String = BaseApplication.API_VERSION,
        @Path("order_id") orderId: String
    ): Response<CancelOrderResponse>

    @GET("admin/api/{api_version}/orders/{order_id}.json")
    suspend fun getOrderDetailAdmin(
        @Header("X-Shopify-Access-Token") accessToken: String = AppFeatures.getShopifyToken(),
        @Path("api_version") apiVersion: String = BaseApplication.API_VERSION,
        @Path("order_id") id: String
    ): Response<OrderDetailModel>

    /**
     * Despite the order_id placeholder name, this reads from the draft_orders resource, so the id
     * passed must be a draft order id.
     */
    @GET("admin/api/{api_version}/draft_orders/{order_id}.json")
    suspend fun getStatusOfAnOrder(
        @Header("X-Shopify-Access-Token") accessToken: String = AppFeatures.getShopifyToken(),
        @Path("api_version") apiVersion: String = BaseApplication.API_VERSION,
        @Path("order_id") id: String
    ): Response<DraftOrderStatusResponse>

    /**
     * Reads every metafield attached to one product, keyed by the product id in the path.
     */
    @GET("admin/api/{api_version}/products/{id}/metafields.json")
    suspend fun getProductMetaFields(
        @Header("X-Shopify-Access-Token") accessToken: String = AppFeatures.getShopifyToken(),
        @Path("api_version") apiVersion: String = BaseApplication.API_VERSION,
        @Path("id") id: String?
    ): Response<MetaFieldsResponse>

    /**
     * Takes no id; callers can pick a theme from the returned list and pass its id to
     * uploadAssetToStore.
     */
    @GET("admin/api/{api_version}/themes.json")
    suspend fun getStoreThemeId(
        @Header("X-Shopify-Access-Token") accessToken: String = AppFeatures.getShopifyToken(),
        @Path("api_version") apiVersion: String = BaseApplication.API_VERSION
    ): Response<StoreThemeResponse>

    /**
     * The PUT body carries the asset to write, and the theme id in the path selects which theme
     * receives it.
     */
    @PUT("admin/api/{api_version}/themes/{theme_id}/assets.json")
    suspend fun uploadAssetToStore(
        @Header("X-Shopify-Access-Token") accessToken: String = AppFeatures.getShopifyToken(),
        @Path("api_version") apiVersion: String = BaseApplication.API_VERSION,
        @Path("theme_id") themeId: String,
        @Body body: AssetUploadRequestBody,
    ): Response<AssetUploadResponse>

    @GET("collections/{handle}/{keys}")
    suspend fun getFilteredProducts(
        @Path("handle") categoryId: String,
        @Path("keys") key: String,
        @QueryMap queryParameters: HashMap<String, String>
    ): Response<FilteredProducts>

    /**
     * Returns the model directly, not Response, so Retrofit throws an HttpException on a non-2xx
     * status instead of handing back an error response.
     */
    @GET("admin/api/{api_version}/variants/{id}.json")
    suspend fun getVariantInventory(
        @Header("X-Shopify-Access-Token") accessToken: String = AppFeatures.getShopifyToken(),
        @Path("api_version") apiVersion: String = BaseApplication.API_VERSION,
        @Path("id") id: String,
    ): VariantInventoryResponse
}
