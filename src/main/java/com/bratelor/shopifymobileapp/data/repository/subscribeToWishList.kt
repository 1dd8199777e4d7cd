package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.data.models.advancedWishList.SubscribeToWishList
import zb.ApiResponse

/**
 * Subscribes to a wish list; the same body model serves unsubscribing, so keep them matched.
 */
suspend fun AdvancedWishListRepositoryImpl.subscribeToWishList(
    body: SubscribeToWishList
): ApiResponse<AdvancedWishListResponse> {
    return apiService.subscribeToWishList(body = body)
}
