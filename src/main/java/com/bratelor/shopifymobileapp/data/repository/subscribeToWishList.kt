/*
 * Subscribes to a wish list by sending a SubscribeToWishList body through apiService.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.data.models.advancedWishList.SubscribeToWishList
import retrofit2.Response

/**
 * As an extension function it can reach apiService only if that member is not private to
 * AdvancedWishListRepositoryImpl.
 */
suspend fun AdvancedWishListRepositoryImpl.subscribeToWishList(
    body: SubscribeToWishList
): Response<AdvancedWishListResponse> {
    return apiService.subscribeToWishList(body = body)
}
