/*
 * Function object that hands a possibly null GraphQL checkout response, unchanged, to the screen's
 * handleCheckoutGenerateResponse for handling.
 */
package com.bratelor.shopifymobileapp.ui.reorder

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CheckOutResponseData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody

class CheckoutGenerateResponseHandler(private val activity: ReorderActivity) :
    (GraphQLResponseBody<CheckOutResponseData>?) -> Unit {
    override fun invoke(reorderMaster: GraphQLResponseBody<CheckOutResponseData>?) {
        activity.handleCheckoutGenerateResponse(reorderMaster)
    }
}
