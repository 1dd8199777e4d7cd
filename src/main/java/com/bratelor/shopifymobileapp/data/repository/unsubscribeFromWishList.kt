/*
 * Unsubscribes from a wish list through apiService, using the same SubscribeToWishList body type
 * as subscribeToWishList.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.data.models.advancedWishList.SubscribeToWishList
import retrofit2.Response

suspend fun AdvancedWishListRepositoryImpl.unsubscribeFromWishList(
    body: SubscribeToWishList
): Response<AdvancedWishListResponse> {
    // The Response is returned as is, so status handling belongs to callers.
    return apiService.unsubscribeFromWishList(body = body)
}
