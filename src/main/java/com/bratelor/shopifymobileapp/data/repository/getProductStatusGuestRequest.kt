package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductStatus

// The first two API parameters are left at their defaults.
suspend fun AdvancedWishListRepositoryImpl.getProductStatusGuestRequest(body: AdvancedWishListProductStatus) = apiService.getProductStatusGuest(
    body = body
)
