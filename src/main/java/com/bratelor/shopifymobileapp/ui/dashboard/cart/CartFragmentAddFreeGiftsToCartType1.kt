/*
 * Gson type token for a nullable ArrayList of nullable CartModel items, passed to Gson to read a
 * JSON cart list.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.db.pojo.CartModel

@Suppress("DEPRECATION")
class CartFragmentAddFreeGiftsToCartType1 : TypeToken<ArrayList<CartModel?>?>()
