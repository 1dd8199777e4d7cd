package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListSyncProducts
import zb.ApiResponse

/**
 * Syncs a set of products to a wish list through the service's syncProducts endpoint.
 */
suspend fun AdvancedWishListRepositoryImpl.syncWishListProducts(
    body: AdvancedWishListSyncProducts
): ApiResponse<AdvancedWishListResponse> {
    return apiService.syncProducts(body = body)
}
