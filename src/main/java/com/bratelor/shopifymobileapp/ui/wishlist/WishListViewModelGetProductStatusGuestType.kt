package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductModel
import m7.a_2

/**
 * The subclass fixes the generic list type so it survives erasure and Gson can deserialize into
 * it.
 */
class WishListViewModelGetProductStatusGuestType : a_2<ArrayList<AdvancedWishListProductModel>>()
