/*
 * Shared singleton (CartModel) -> Unit that ignores its argument, usable as a default.
 */
package com.bratelor.shopifymobileapp.ui.cart.adapters

import com.bratelor.shopifymobileapp.db.pojo.CartModel

internal object ItemSelectedCallback : ((CartModel) -> Unit) {
    override fun invoke(item: CartModel) {
        // No callback
    }
}
