/*
 * Gson type token that lets the untyped fromJson call read an ArrayList of CartModel.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.db.pojo.CartModel

class AddFreeGiftsCartType : TypeToken<ArrayList<CartModel>>()
