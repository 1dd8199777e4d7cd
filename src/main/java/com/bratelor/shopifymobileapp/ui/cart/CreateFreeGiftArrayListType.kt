/*
 * Gson type token giving the ArrayList of CartModel type to fromJson.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.db.pojo.CartModel

class CreateFreeGiftArrayListType : TypeToken<ArrayList<CartModel>>()
