/*
 * Function object that passes a possibly null cart-details response to the shopping cart activity
 * as is.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.repository.models.responseModel.GetCartDetailsResponse

internal class GetCartDetailsResponseHandler(
    private val activity: ShoppingCartActivity,
) : (GetCartDetailsResponse?) -> Unit {
    override fun invoke(it: GetCartDetailsResponse?) {
        activity.handleGetCartDetailsResponse(it)
    }
}
