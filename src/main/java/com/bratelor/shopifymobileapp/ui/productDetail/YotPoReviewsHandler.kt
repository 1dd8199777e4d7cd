/*
 * Forwards each `YotPoReviewForProductModel` to the activity's `handleGetYotPoReviews` as a
 * callback.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.data.models.reviews.yotpo.YotPoReviewForProductModel

class YotPoReviewsHandler(private val receiver: ProductDetailActivity): (YotPoReviewForProductModel) -> Unit {
    override fun invoke(data: YotPoReviewForProductModel) {
        receiver.handleGetYotPoReviews(data)
    }
}
