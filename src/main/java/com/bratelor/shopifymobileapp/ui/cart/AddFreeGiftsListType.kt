/*
 * Gson type token for deserializing JSON into an ArrayList of CartModel.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.db.pojo.CartModel

class AddFreeGiftsListType : TypeToken<ArrayList<CartModel>>()
