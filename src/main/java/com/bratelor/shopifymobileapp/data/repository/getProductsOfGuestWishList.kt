package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProducts
import zb.ApiResponse

/**
 * Fetches one page of a guest wish list, identified by uuid rather than a customer id.
 */
suspend fun AdvancedWishListRepositoryImpl.getProductsOfGuestWishList(
    uuid: String,
    shop: String,
    page: Int
): ApiResponse<AdvancedWishListProducts> {
    return apiService.getProductsOfGuestWishList(uuid = uuid, shop = shop, page = page)
}
