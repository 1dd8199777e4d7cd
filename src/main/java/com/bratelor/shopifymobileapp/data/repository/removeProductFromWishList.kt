package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AddProductToWishList
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import zb.ApiResponse

/**
 * Removes a product for a signed-in customer; the body reuses the add request model.
 */
suspend fun AdvancedWishListRepositoryImpl.removeProductFromWishList(
    body: AddProductToWishList
): ApiResponse<AdvancedWishListResponse> {
    return apiService.removeProductFromWishList(body = body)
}
