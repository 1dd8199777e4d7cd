package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.data.models.advancedWishList.SubscribeToWishList
import zb.ApiResponse

/**
 * Unsubscribes using the same SubscribeToWishList body that subscribing sends.
 */
suspend fun AdvancedWishListRepositoryImpl.unsubscribeFromWishList(
    body: SubscribeToWishList
): ApiResponse<AdvancedWishListResponse> {
    return apiService.unsubscribeFromWishList(body = body)
}
