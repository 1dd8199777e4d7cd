/*
 * Gson type token capturing nullable ArrayList of nullable CartModel, used when Gson deserializes
 * a JSON array of cart entries.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.db.pojo.CartModel

@Suppress("DEPRECATION")
class CartFragmentAddToCartFreeGiftListType : TypeToken<ArrayList<CartModel?>?>()
