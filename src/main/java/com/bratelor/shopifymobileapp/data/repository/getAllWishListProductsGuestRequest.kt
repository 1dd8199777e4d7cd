package com.bratelor.shopifymobileapp.data.repository

// The first two API parameters are left at their defaults.
suspend fun AdvancedWishListRepositoryImpl.getAllWishListProductsGuestRequest(uuid: String, shop: String) = apiService.getAllWishListProductsGuest(
    uuid = uuid, shop = shop
)
