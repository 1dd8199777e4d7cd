/*
 * Gson type token for ArrayList<CartModel>, keeping the element type for deserialization.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.db.pojo.CartModel

class CartModelListType : TypeToken<ArrayList<CartModel>>()
