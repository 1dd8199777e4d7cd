package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.advancedWishList.CreateAWishList

// The first two API parameters are left at their defaults.
suspend fun AdvancedWishListRepositoryImpl.createAWishListRequest(body: CreateAWishList) = apiService.createAWishList(
    body = body
)
