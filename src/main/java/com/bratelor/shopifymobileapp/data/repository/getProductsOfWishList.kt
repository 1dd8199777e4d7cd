package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProducts
import zb.ApiResponse

/**
 * Fetches one page of products from a customer's named wish list; paging is left to the caller.
 */
suspend fun AdvancedWishListRepositoryImpl.getProductsOfWishList(
    customerId: String,
    wishListId: String,
    shop: String,
    page: Int
): ApiResponse<AdvancedWishListProducts> {
    return apiService.getProductsOfWishList(
        customerId = customerId,
        wishListId = wishListId,
        shop = shop,
        page = page
    )
}
