/*
 * Sends an AdvancedWishListSyncProducts body to apiService.syncProducts and hands back the
 * Response.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListSyncProducts
import retrofit2.Response

suspend fun AdvancedWishListRepositoryImpl.syncWishListProducts(
    body: AdvancedWishListSyncProducts
): Response<AdvancedWishListResponse> {
    // The repository method name differs from the service method it calls; search for syncProducts
    // when tracing it.
    return apiService.syncProducts(body = body)
}
