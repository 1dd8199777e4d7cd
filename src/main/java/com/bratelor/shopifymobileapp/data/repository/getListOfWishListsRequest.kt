package com.bratelor.shopifymobileapp.data.repository

// The first two API parameters are left at their defaults.
suspend fun AdvancedWishListRepositoryImpl.getListOfWishListsRequest(customerId: String, shop: String) = apiService.getListOfWishLists(
    customerId = customerId, shop = shop
)
