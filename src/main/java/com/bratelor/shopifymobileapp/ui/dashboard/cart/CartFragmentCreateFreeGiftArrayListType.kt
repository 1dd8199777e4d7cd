/*
 * Gson type token describing a nullable ArrayList of nullable CartModel entries, for generic Gson
 * deserialization.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.db.pojo.CartModel

@Suppress("DEPRECATION")
class CartFragmentCreateFreeGiftArrayListType : TypeToken<ArrayList<CartModel?>?>()
