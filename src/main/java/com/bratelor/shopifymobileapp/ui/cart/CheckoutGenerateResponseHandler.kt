/*
 * Function object that passes a checkout GraphQL response to the activity unchanged, where both
 * the body and its data may be null.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CheckOutResponseData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody

internal class CheckoutGenerateResponseHandler(
    private val activity: ShoppingCartActivity,
) : (GraphQLResponseBody<CheckOutResponseData?>?) -> Unit {
    override fun invoke(it: GraphQLResponseBody<CheckOutResponseData?>?) {
        activity.handleCheckoutGenerateResponse(it)
    }
}
