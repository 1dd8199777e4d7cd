/*
 * Type token keeping ArrayList<CartModel>'s generic type for Gson at runtime.
 */
package com.bratelor.shopifymobileapp.ui.cart.adapters

import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.google.gson.reflect.TypeToken

class CartModelListToken : TypeToken<ArrayList<CartModel>>()
