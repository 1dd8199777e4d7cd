/*
 * Callback object that hands each `HulkAppsReviewsSettingsResponse` to the activity's
 * `handleHulkAppsReviewsCustomFieldsResponse` without adding logic.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsReviewsSettingsResponse

class HulkAppsReviewsCustomFieldsHandler(private val receiver: ProductDetailActivity): (HulkAppsReviewsSettingsResponse) -> Unit {
    override fun invoke(data: HulkAppsReviewsSettingsResponse) {
        receiver.handleHulkAppsReviewsCustomFieldsResponse(data)
    }
}
