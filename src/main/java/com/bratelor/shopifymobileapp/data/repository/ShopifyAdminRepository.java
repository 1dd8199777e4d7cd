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

    Object getStoreThemeId(Continuation<? super Flow<Resource<StoreThemeResponse>>> continuation);

    Object getOrderDetailAdmin(String orderId,
                               Continuation<? super Flow<Resource<OrderDetailModel>>> continuation);

    Object cancelAnOrder(String orderId,
                               Continuation<? super Flow<Resource<CancelOrderResponse>>> continuation);

    Object getPagesResponse(String pageId,
                            Continuation<? super Flow<Resource<PageModel>>> continuation);

    Object getArticleResponse(String blogId,
                              String titleSlug,
                              Continuation<? super Flow<Resource<ArticleModel>>> continuation);

    /**
     * The map holds the filter values sent alongside the collection id and title.
     */
    Object getFilteredProducts(String collectionId,
                                String collectionTitle,
                                HashMap<String, String> hashMap,
                               Continuation<? super Flow<Resource<FilteredProducts>>> continuation);

    Object getProductMetaFields(String productId,
                               Continuation<? super Flow<Resource<MetaFieldsResponse>>> continuation);

    Object getStatusOfAnOrder(String orderId,
                              Continuation<? super Flow<Resource<DraftOrderStatusResponse>>> continuation);

    /**
     * Suspends and returns the inventory response directly, with no Resource wrapper.
     */
    Object getVariantInventory(String variantId,
                               Continuation<? super VariantInventoryResponse> continuation);
}
