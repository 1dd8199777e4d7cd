package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AddProductToWishListGuest

// The first two API parameters are left at their defaults.
suspend fun AdvancedWishListRepositoryImpl.addProductToWishListGuestRequest(body: AddProductToWishListGuest) = apiService.addProductToWishListGuest(
    body = body
)
