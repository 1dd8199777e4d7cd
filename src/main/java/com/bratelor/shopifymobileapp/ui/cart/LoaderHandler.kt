/*
 * Adapter that passes the loader's on or off flag to the activity.
 */
package com.bratelor.shopifymobileapp.ui.cart

internal class LoaderHandler(private val activity: ShoppingCartActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        activity.handleLoader(it)
    }
}
