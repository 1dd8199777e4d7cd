/*
 * Gives Gson the full generic type, a list of AdvancedWishListModel, for parsing wish lists.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel

class GetListOfWishListsTypeToken : TypeToken<ArrayList<AdvancedWishListModel?>?>()
