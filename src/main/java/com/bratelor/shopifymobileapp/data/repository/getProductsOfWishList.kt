/*
 * Fetches one page of a customer's wish-list products, identified by customerId and wishListId,
 * through the repository's apiService.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProducts
import retrofit2.Response

suspend fun AdvancedWishListRepositoryImpl.getProductsOfWishList(
    customerId: String,
    wishListId: String,
    shop: String,
    page: Int
): Response<AdvancedWishListProducts> {
    // Arguments are passed by name, so the four same-typed values cannot be swapped by reordering
    // parameters here.
    return apiService.getProductsOfWishList(
        customerId = customerId,
        wishListId = wishListId,
        shop = shop,
        page = page
    )
}
