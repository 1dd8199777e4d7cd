/*
 * Declares the store-admin calls: theme id, order details, cancellation and status, pages,
 * articles, filtered collection products, product metafields and variant inventory. Each id is
 * passed as a String, and only getProductMetaFields accepts a null id.
 */
package com.bratelor.shopifymobileapp.data.repository;

import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.ArticleModel;
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.CancelOrderResponse;
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.DraftOrderStatusResponse;
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.FilteredProducts;
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.MetaFieldsResponse;
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.OrderDetailModel;
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.PageModel;
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.StoreThemeResponse;
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.VariantInventoryResponse;
import com.bratelor.shopifymobileapp.repository.service.Resource;

import java.util.HashMap;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

/**
 * Each method suspends and then returns a Flow of Resource states, except getVariantInventory.
 */
public interface ShopifyAdminRepository {

    /**
     * Takes no arguments, so the implementation fixes what it looks up.
     */
    suspend fun getStoreThemeId(): Flow<Resource<StoreThemeResponse>>

    /**
     * Yields an OrderDetailModel, a separate model from the GraphQL OrdersEdge.
     */
    suspend fun getOrderDetailAdmin(orderId: String
                               ): Flow<Resource<OrderDetailModel>>

    /**
     * Shares the orderId argument with getOrderDetailAdmin and getStatusOfAnOrder but returns a
     * CancelOrderResponse.
     */
    suspend fun cancelAnOrder(orderId: String
                               ): Flow<Resource<CancelOrderResponse>>

    /**
     * Looks up a page by pageId and yields a PageModel.
     */
    suspend fun getPagesResponse(pageId: String
                            ): Flow<Resource<PageModel>>

    /**
     * An article is found by blogId together with titleSlug, not by an id of its own.
     */
    suspend fun getArticleResponse(blogId: String,
                              titleSlug: String
                              ): Flow<Resource<ArticleModel>>

    /**
     * The map holds the filter values sent alongside the collection id and title.
     */
    suspend fun getFilteredProducts(collectionId: String,
                                collectionTitle: String,
                                hashMap: HashMap<String, String>
                               ): Flow<Resource<FilteredProducts>>

    /**
     * productId is nullable here, unlike every other id in this interface.
     */
    suspend fun getProductMetaFields(productId: String?
                               ): Flow<Resource<MetaFieldsResponse>>

    /**
     * Yields a DraftOrderStatusResponse for the given orderId.
     */
    suspend fun getStatusOfAnOrder(orderId: String
                              ): Flow<Resource<DraftOrderStatusResponse>>

    /**
     * Suspends and returns the inventory response directly, with no Resource wrapper.
     */
    suspend fun getVariantInventory(variantId: String
                               ): VariantInventoryResponse
}
