/*
 * Gson type token capturing nullable ArrayList of nullable CartModel, for Gson conversion of a
 * JSON array into cart models.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.db.pojo.CartModel

@Suppress("DEPRECATION")
class CartFragmentCreateDraftOrderRequestBodyType : TypeToken<ArrayList<CartModel?>?>()
