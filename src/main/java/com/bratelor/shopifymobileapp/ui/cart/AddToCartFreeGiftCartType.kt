/*
 * Gson type token carrying the generic ArrayList of CartModel type for Gson parsing.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.db.pojo.CartModel

class AddToCartFreeGiftCartType : TypeToken<ArrayList<CartModel>>()
