/*
 * Observer callback that passes the checkout-generation GraphQL response to the fragment. The
 * response body can be null, and its data can also be null. The fragment's handler must deal with
 * both cases.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CheckOutResponseData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody

 internal class CartFragmentListenToViewModel4(private val fragment: CartFragment) : Function1<GraphQLResponseBody<out CheckOutResponseData?>?, Unit> {

    override operator fun invoke(checkOutGenerateResponseEvent: GraphQLResponseBody<out CheckOutResponseData?>?) {
        fragment.handleCheckoutGenerateResponse(checkOutGenerateResponseEvent)
    }
}
