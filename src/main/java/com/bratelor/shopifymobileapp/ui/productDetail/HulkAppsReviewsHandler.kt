/*
 * Forwards a nullable `HulkReviewResponse`, null included, to the activity's
 * `handleHulkAppsReviewsResponse`.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewResponse

class HulkAppsReviewsHandler(private val receiver: ProductDetailActivity): (HulkReviewResponse?) -> Unit {
    override fun invoke(data: HulkReviewResponse?) {
        receiver.handleHulkAppsReviewsResponse(data)
    }
}
