/*
 * Singleton no-op taking a quantity and boolean flag, both ignored.
 */
package com.bratelor.shopifymobileapp.ui.cart.adapters

internal object QuantityChangedCallback : ((Int, Boolean) -> Unit) {
    override fun invoke(quantity: Int, increased: Boolean) {
        // No callback
    }
}
