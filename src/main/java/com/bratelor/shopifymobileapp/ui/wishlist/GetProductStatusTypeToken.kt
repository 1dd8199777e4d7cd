/*
 * Carries the generic list type of AdvancedWishListProductModel so Gson can parse product status
 * responses.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductModel

class GetProductStatusTypeToken : TypeToken<ArrayList<AdvancedWishListProductModel?>?>()
