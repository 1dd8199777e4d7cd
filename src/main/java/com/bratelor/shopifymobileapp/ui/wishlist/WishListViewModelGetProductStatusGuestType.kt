/*
 * Captures the generic list type of wish-list product models so Gson can deserialize it.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductModel
import com.google.gson.reflect.TypeToken

class WishListViewModelGetProductStatusGuestType : TypeToken<ArrayList<AdvancedWishListProductModel>>()
