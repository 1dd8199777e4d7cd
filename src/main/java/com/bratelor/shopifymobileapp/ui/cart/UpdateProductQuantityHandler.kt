/*
 * Callback that forwards a list position and whether to increase or decrease the quantity to the
 * activity.
 */
package com.bratelor.shopifymobileapp.ui.cart

internal class UpdateProductQuantityHandler(
    private val activity: ShoppingCartActivity,
) : (Int, Boolean) -> Unit {
    override fun invoke(position: Int, isPlus: Boolean) {
        activity.updateProductQuantity(position, isPlus)
    }
}
