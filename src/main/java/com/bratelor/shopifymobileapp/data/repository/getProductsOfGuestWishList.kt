/*
 * Fetches one page of a guest's wish-list products by passing uuid, shop and page straight to the
 * repository's apiService.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProducts
import retrofit2.Response

suspend fun AdvancedWishListRepositoryImpl.getProductsOfGuestWishList(
    uuid: String,
    shop: String,
    page: Int
): Response<AdvancedWishListProducts> {
    return apiService.getProductsOfGuestWishList(uuid = uuid, shop = shop, page = page)
}
