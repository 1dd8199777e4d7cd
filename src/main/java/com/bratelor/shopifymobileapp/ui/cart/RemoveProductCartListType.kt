/*
 * Gson type token used to parse a product's stored free-gift JSON list.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.db.pojo.CartModel

class RemoveProductCartListType : TypeToken<ArrayList<CartModel>>()
