/*
 * Function object that hands the cart rows it receives to the shopping cart activity.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.db.pojo.CartModel

internal class CartDatabaseHandler(private val activity: ShoppingCartActivity) : (List<CartModel>) -> Unit {
    override fun invoke(it: List<CartModel>) {
        activity.handleCartDatabase(it)
    }
}
