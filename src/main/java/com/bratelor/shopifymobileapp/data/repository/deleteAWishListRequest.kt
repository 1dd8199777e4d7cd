package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.advancedWishList.DeleteAWishList

// The first two API parameters are left at their defaults.
suspend fun AdvancedWishListRepositoryImpl.deleteAWishListRequest(deleteAWishList: DeleteAWishList) = apiService.deleteAWishList(
    body = deleteAWishList
)
