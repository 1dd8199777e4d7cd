package com.bratelor.shopifymobileapp.data.repository

// The first two API parameters are left at their defaults.
suspend fun AdvancedWishListRepositoryImpl.getAdvancedWishListSettingsRequest(shop: String) = apiService.getAdvancedWishListSettings(
    shop = shop
)
