/*
 * Exposes the shop's admin REST calls as coroutine flows, one repository method per endpoint on
 * the injected service. Each flow-returning method builds a cold flow that runs the service call
 * through the inherited safeApiCall and emits its Resource result once, with flowOn moving that
 * work onto Dispatchers.IO. getVariantInventory is the single exception: it returns the raw
 * response directly, without a flow or a Resource.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.ArticleModel
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.CancelOrderResponse
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.DraftOrderStatusResponse
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.FilteredProducts
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.MetaFieldsResponse
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.OrderDetailModel
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.PageModel
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.StoreThemeResponse
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.VariantInventoryResponse
import com.bratelor.shopifymobileapp.data.remote.ShopifyAdminRestInterface
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.HashMap

/**
 * All network access goes through apiService, and safeApiCall comes from BaseApiResponse, so every
 * flow here shares that one wrapping step.
 */
class ShopifyAdminRepositoryImpl(private val apiService: ShopifyAdminRestInterface) : ShopifyAdminRepository,
    BaseApiResponse() {
    override suspend fun cancelAnOrder(orderId: String): Flow<Resource<CancelOrderResponse>> {
        // Nothing is requested when this method returns: the call runs only once the flow is
        // collected, and each new collection sends the request again and emits one Resource.
        return flow {
            emit(
                safeApiCall {
                    apiService.cancelAnOrder(
                        orderId = orderId
                    )
                }
            )
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getArticleResponse(
        blogId: String,
        articleId: String
    ): Flow<Resource<ArticleModel>> {
        // flowOn affects only the upstream block, so the request runs on the IO dispatcher while
        // the collector keeps its own context.
        return flow {
            emit(safeApiCall {
                apiService.getArticleResponse(
                    blogId = blogId,
                    articleId = articleId
                )
            })
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getFilteredProducts(
        handle: String,
        filteredKeys: String,
        queries: HashMap<String, String>
    ): Flow<Resource<FilteredProducts>> {
        return flow {
            emit(safeApiCall {
                // The handle is forwarded as categoryId and filteredKeys as key, while the query
                // map is passed positionally as the third argument.
                apiService.getFilteredProducts(
                    categoryId = handle,
                    key = filteredKeys,
                    queries
                )
            })
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getOrderDetailAdmin(orderId: String): Flow<Resource<OrderDetailModel>> {
        return flow {
            emit(safeApiCall {
                apiService.getOrderDetailAdmin(
                    id = orderId
                )
            }
            )
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getPagesResponse(pageId: String): Flow<Resource<PageModel>> {
        return flow {
            emit(safeApiCall { apiService.getPagesResponse(id = pageId) })
        }.flowOn(Dispatchers.IO)

    }

    /**
     * A null productId is forwarded unchanged to the service rather than being rejected here.
     */
    override suspend fun getProductMetaFields(productId: String?): Flow<Resource<MetaFieldsResponse>> {
        return flow {
            emit(
                safeApiCall {
                    apiService.getProductMetaFields(
                        id = productId
                    )
                }
            )
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getStatusOfAnOrder(orderId: String): Flow<Resource<DraftOrderStatusResponse>> {
        return flow {
            emit(
                safeApiCall {
                    apiService.getStatusOfAnOrder(
                        id = orderId
                    )
                }
            )
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getStoreThemeId(): Flow<Resource<StoreThemeResponse>> {
        return flow {
            emit(safeApiCall { apiService.getStoreThemeId() })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Unlike its siblings, this call is neither wrapped in safeApiCall nor shifted to the IO
     * dispatcher, so it runs in the caller's context and any failure reaches the caller directly.
     */
    override suspend fun getVariantInventory(inventoryId: String): VariantInventoryResponse {
        return apiService.getVariantInventory(id = inventoryId)
    }
}
