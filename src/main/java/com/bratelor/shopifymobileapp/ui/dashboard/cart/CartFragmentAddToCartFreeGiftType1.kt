/*
 * Gson type token for a nullable ArrayList whose CartModel elements are declared non-null, unlike
 * the sibling tokens.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.db.pojo.CartModel

@Suppress("DEPRECATION")
class CartFragmentAddToCartFreeGiftType1 : TypeToken<ArrayList<CartModel>?>()
