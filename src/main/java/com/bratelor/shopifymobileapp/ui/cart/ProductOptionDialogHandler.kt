/*
 * Callback that passes the list position to the activity's product option dialog.
 */
package com.bratelor.shopifymobileapp.ui.cart

internal class ProductOptionDialogHandler(
    private val activity: ShoppingCartActivity,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        activity.showProductOptionDialog(position)
    }
}
