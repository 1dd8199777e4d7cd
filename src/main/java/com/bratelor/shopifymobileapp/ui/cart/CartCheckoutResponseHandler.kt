/*
 * Adapter that passes a possibly null cart-creation result straight on to the shopping cart
 * activity.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CreateCartData

internal class CartCheckoutResponseHandler(
    private val activity: ShoppingCartActivity,
) : (CreateCartData?) -> Unit {
    override fun invoke(it: CreateCartData?) {
        activity.handleCartCheckoutResponse(it)
    }
}
