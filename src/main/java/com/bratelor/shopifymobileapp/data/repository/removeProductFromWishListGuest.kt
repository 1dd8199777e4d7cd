/*
 * Guest counterpart of the removal call: forwards an AddProductToWishListGuest body to apiService
 * and returns its Response.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AddProductToWishListGuest
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import retrofit2.Response

suspend fun AdvancedWishListRepositoryImpl.removeProductFromWishListGuest(
    body: AddProductToWishListGuest
): Response<AdvancedWishListResponse> {
    // Status and body are not checked here; callers read them.
    return apiService.removeProductFromWishListGuest(body = body)
}
