package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AddProductToWishList

// The first two API parameters are left at their defaults.
suspend fun AdvancedWishListRepositoryImpl.addProductToWishListRequest(body: AddProductToWishList) = apiService.addProductToWishList(
    body = body
)
