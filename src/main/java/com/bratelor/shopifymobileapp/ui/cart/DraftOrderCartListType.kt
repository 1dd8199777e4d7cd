/*
 * Gson type token for reading a JSON array as ArrayList of CartModel.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.db.pojo.CartModel

class DraftOrderCartListType : TypeToken<ArrayList<CartModel>>()
