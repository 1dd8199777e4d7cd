/*
 * Gson type token that captures the generic type nullable ArrayList of nullable CartModel, so a
 * JSON list can be deserialized into it.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.db.pojo.CartModel

@Suppress("DEPRECATION")
class CartFragmentAddFreeGiftsToCartListType : TypeToken<ArrayList<CartModel?>?>()
