/*
 * Forwards a possibly null `HulkAppsQuestionsResponse` to the activity's
 * `handleHulkAppsQuestionsResponse`. Null is passed through, so the activity must deal with it.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestionsResponse

class HulkAppsQuestionsHandler(private val receiver: ProductDetailActivity): (HulkAppsQuestionsResponse?) -> Unit {
    override fun invoke(hulkAppsQuestionsResponse: HulkAppsQuestionsResponse?) {
        receiver.handleHulkAppsQuestionsResponse(hulkAppsQuestionsResponse)
    }
}
