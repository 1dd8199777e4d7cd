package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.db.pojo.CartModel

/**
 * Lets Gson rebuild the parent's stored free gift JSON as CartModel items.
 */
@Suppress("DEPRECATION")
class CartFragmentOnRemoveProductListType : TypeToken<ArrayList<CartModel?>?>()
