/*
 * Removes a product from a customer's wish list by forwarding the request body to apiService.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AddProductToWishList
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import retrofit2.Response

/**
 * Removal reuses the AddProductToWishList model as its body.
 */
suspend fun AdvancedWishListRepositoryImpl.removeProductFromWishList(
    body: AddProductToWishList
): Response<AdvancedWishListResponse> {
    return apiService.removeProductFromWishList(body = body)
}
