/*
 * Gson type token describing ArrayList of CartModel so Gson can deserialize lists.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.db.pojo.CartModel

class AddToCartFreeGiftListType : TypeToken<ArrayList<CartModel>>()
